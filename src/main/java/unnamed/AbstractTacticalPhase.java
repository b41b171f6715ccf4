/*
 * Runs the map screen for a tactical phase. The player selects own units, previews a path-finder
 * route to the cursor, and sends move, attack, heal and buff requests to the server. Before a move
 * or attack is sent, pendingMove and revealArea are recorded, and onServerReply uses both when the
 * answer arrives. Result objects in a reply become a chain of timed animations that isActive steps
 * through. While animationIndex is 0 or more, buttons, touches and drags are ignored. When the
 * chain ends, updated units are re-indexed, the selection is restored and any rewards are shown.
 * Paths are recomputed whenever the cursor cell or the selected unit changes.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractTacticalPhase extends AbstractMapView {
   /**
    * Computes routes from the selected unit's cell to the cursor cell, given how many companions
    * travel along.
    */
   private final PathFinder pathFinder;
   private final TextSender messenger;
   private final AnimationFactory animationFactory;
   /**
    * Holds the context's tile factory and builds the arrow scene drawn along the current path.
    */
   private final Factory arrowFactory;
   private final Navigator navigator;
   /**
    * Player settings; only mapSize is read, as the side of the square requested by
    * computeRevealArea.
    */
   private final Settings stats;
   /**
    * Units, source and target of the last move or attack request; applyPlannedPositions reads it
    * when the reply comes, so it is set before the request is sent.
    */
   protected TargetSet pendingMove;
   /**
    * Lists the current player's units on the selected unit's cell, or on the cursor cell when
    * nothing is selected.
    */
   private final UnitGridView ownUnitsBar;
   /**
    * Lists units on the cursor cell when that stack does not belong to the current player.
    */
   private final UnitGridView otherUnitsBar;
   /**
    * Sent as the first argument to every unit screen and target picker this class dispatches.
    */
   private final int screenId;
   /**
    * Null means nothing is selected; paths describes a route only while this is non-null.
    */
   protected UnitStats selectedUnit = null;
   /**
    * Routes from selectedUnit.position to the cursor, rebuilt by updatePaths.
    */
   protected PathResult paths;
   /**
    * Cells requested with the last move or attack; readRevealedArea reads map layers for this same
    * list.
    */
   private SegmentList revealArea;
   /**
    * When true, up to four other units on the selected unit's cell go along with it.
    */
   protected boolean moveGroup = true;
   /**
    * -1 when idle, otherwise the index of the animation being played.
    */
   protected int animationIndex = -1;
   private TimedAnimation[] animations;
   /**
    * Rewards gathered from result objects; onAnimationsFinished shows and clears them.
    */
   private ObjectList rewards = new ObjectList();
   /**
    * Units changed by result objects; they are re-indexed only after all animations end.
    */
   private ObjectList updatedUnits = new ObjectList();
   /**
    * Start of the blink cycle of the selected unit, reset on each selection.
    */
   private long selectionTime;
   protected boolean showUnitBars = true;

   public AbstractTacticalPhase(GameDependencies deps, GameContext context, int screenId) {
      super(deps, context.unitStats, context.tileFactory, GameImages.tiles, GameImages.cellSize);
      this.ownUnitsBar = new UnitGridView();
      this.otherUnitsBar = new UnitGridView();
      this.pathFinder = context.pathFinder;
      this.messenger = context.messenger;
      this.animationFactory = context.animationFactory;
      this.arrowFactory = context.tileFactory;
      this.navigator = context.navigator;
      this.screenId = screenId;
      // Settings come from the inherited player state, so the superclass constructor must already
      // have set it.
      this.stats = this.playerState.getPlayerData().settings;
   }

   @Override
   public void onMessage(short code, Object data) {
      ObjectList args = (ObjectList)data;
      if (code == -1000) {
         this.attack(((UnitStats)args.getAt(0)).id);
      } else if (code == -1001) {
         this.sendHealMessage(args.getShort(0), ((UnitStats)args.getAt(1)).id);
      } else if (code == -1002) {
         this.sendBuffMessage(args.getShort(0), ((UnitStats)args.getAt(1)).id);
      }
   }

   @Override
   public void onServerReply(DataReader reply, String command) {
      // For moves and attacks the order matters: units are moved to the planned cell first, then
      // the revealed layers are read from the reply before the result objects that follow them,
      // and finally the view is centred on the destination.
      if (command.equals("m")) {
         this.applyPlannedPositions();
         this.readRevealedArea(reply);
         this.playResults(reply);
         this.setCenter(this.pendingMove.target);
         // tutorial hint about unit marker colours
         if (this.core.kind == 6) {
            this.messenger.send("Ваши юниты отмечены синими квадратами, нейтральные юниты (мобы) - желтыми, юниты других игроков - красными");
         }

      } else if (command.equals("a")) {
         this.applyPlannedPositions();
         this.readRevealedArea(reply);
         this.playResults(reply);
         this.setCenter(this.pendingMove.target);
      } else if (command.equals("he")) {
         this.playResults(reply);
      } else if (command.equals("buff")) {
         this.playResults(reply);
      } else if (command.equals("sme")) {
         this.messageBox.showMessage("Успешно сделано");
      } else {
         super.onServerReply(reply, command);
      }
   }

   @Override
   public final boolean isActive() {
      boolean animating = false;
      if (this.animationIndex >= 0) {
         TimedAnimation animation = this.animations[this.animationIndex];
         if (!animation.isRunning()) {
            if (this.animationIndex == this.animations.length - 1) {
               this.animationIndex = -1;
               this.onAnimationsFinished();
            } else {
               ++this.animationIndex;
               this.animations[this.animationIndex].start();
            }
         }

         // Stays true even in the poll where the last animation ends, so one more active frame is
         // reported.
         animating = true;
      }

      ObjectList ready = ReadyUnitCollector.collectReady(this.core);
      // While units are ready, paths are rebuilt on every poll so the preview follows changed
      // state.
      if (!ready.isEmpty() && this.selectedUnit != null) {
         this.updatePaths();
      }

      return animating || !ready.isEmpty();
   }

   @Override
   public final void draw(Graphics canvas, LayoutInfo screen, PageArea view) {
      super.draw(canvas, screen, view);
      if (this.animationIndex >= 0) {
         TimedAnimation animation = this.animations[this.animationIndex];
         this.drawUnits(canvas, screen, view, animation.getPoints());
         if (animation.isRunning()) {
            int x = this.screenX(screen, super.center);
            int y = this.screenY(screen, view, super.center);
            animation.draw(canvas, screen, super.center, x, y);
         }
      } else {
         this.drawUnits(canvas, screen, view, new Cell[0]);
         // For example, a cellSize of 40 gives 4-pixel marks and a gap of round(1.0) = 1. Marks
         // start three gaps from the cell's left edge and end three gaps above its bottom edge,
         // and each further unit shifts 6 pixels right.
         int markSize = GameImages.cellSize / 10;
         int gap = MathUtil.round(0.25D * markSize);
         Rect clip = new Rect(0, view.top, screen.width, viewTop(screen, view));
         ObjectList cells = this.getVisibleUnitCells();

         for(int i = 0; i < cells.size(); ++i) {
            Cell cell = (Cell)cells.getAt(i);
            int left = this.screenX(screen, cell);
            int top = this.screenY(screen, view, cell);
            left += 3 * gap;
            top += GameImages.cellSize - markSize - 3 * gap;
            UnitGroup group = this.core.unitPositions.get(this.core.layer, cell);
            boolean selectedCell = this.selectedUnit != null && cell.equals(this.selectedUnit.position);
            Brush relationPaint = ColorResolver.resolveRelation(this.core, group);

            for(int unitIndex = 0; unitIndex < group.getUnitCount(); ++unitIndex) {
               UnitStats unit = group.getUnit(unitIndex);
               int markX = left + unitIndex * (markSize + 2 * gap);
               // The selected unit's mark grows by one gap on every side and takes the highlight
               // colour instead of the relation colour.
               if (selectedCell && unit.id == this.selectedUnit.id) {
                  canvas.setColor(TextStyle.highlight);
                  canvas.fillRectClipped(markX - gap, top - gap, markSize + 2 * gap, markSize + 2 * gap, clip);
               } else {
                  canvas.setColor(relationPaint);
                  canvas.fillRectClipped(markX, top, markSize, markSize, clip);
               }
            }
         }

         canvas.drawSprite(this.selectedUnit == null ? GameImages.cursor : GameImages.cursorSelected, this.screenX(screen, super.center), this.screenY(screen, view, super.center));
         if (this.selectedUnit != null && !this.paths.isEmpty()) {
            CellPath path = this.paths.currentPath();
            // A one-cell path is the unit's own cell, so there is nothing to draw.
            if (path.size() != 1) {
               // The path's bounding box sizes the arrow scene and gives its top-left origin on
               // screen.
               Cell first = path.get(0);
               int minX = first.x;
               int maxX = first.x;
               int minY = first.y;
               int maxY = first.y;

               for(int step = 1; step < path.size(); ++step) {
                  Cell point = path.get(step);
                  if (point.x < minX) {
                     minX = point.x;
                  } else if (point.x > maxX) {
                     maxX = point.x;
                  }

                  if (point.y < minY) {
                     minY = point.y;
                  } else if (point.y > maxY) {
                     maxY = point.y;
                  }
               }

               TileScene arrows = this.arrowFactory.createScene();

               // Each step gets a straight sprite for moves along one axis or a diagonal sprite
               // otherwise. Orientation is set for some directions, and the sprite's default is
               // kept for the rest.
               for(int step = 1; step < path.size(); ++step) {
                  Cell previous = path.get(step - 1);
                  Cell current = path.get(step);
                  int dx = current.x - previous.x;
                  int dy = current.y - previous.y;
                  FrameTile arrow;
                  if (dx != 0 && dy == 0) {
                     arrow = this.arrowFactory.createSprite(GameImages.arrowStraight);
                     if (dx < 0) {
                        arrow.setOrientation((short)4);
                     }
                  } else if (dx == 0 && dy != 0) {
                     arrow = this.arrowFactory.createSprite(GameImages.arrowStraight);
                     if (dy < 0) {
                        arrow.setOrientation((short)5);
                     } else {
                        arrow.setOrientation((short)1);
                     }
                  } else if (dx * dy < 0) {
                     arrow = this.arrowFactory.createSprite(GameImages.arrowDiagonal);
                     if (dx < 0) {
                        arrow.setOrientation((short)6);
                     }
                  } else {
                     arrow = this.arrowFactory.createSprite(GameImages.arrowDiagonal);
                     if (dx < 0) {
                        arrow.setOrientation((short)4);
                     } else {
                        arrow.setOrientation((short)1);
                     }
                  }

                  // The arrow is pulled half a cell back toward the previous cell so it straddles
                  // the border. For a step from (2,3) to (3,3) with minX 2 and minY 3, it lands at
                  // (0.5 × cellSize, 0).
                  double offsetX = dx == 0 ? 0.0D : (dx > 0 ? -0.5D : 0.5D);
                  double arrowX = current.x - minX + offsetX;
                  double offsetY = dy == 0 ? 0.0D : (dy > 0 ? -0.5D : 0.5D);
                  double arrowY = current.y - minY + offsetY;
                  arrow.setPosition(MathUtil.round(arrowX * GameImages.cellSize), MathUtil.round(arrowY * GameImages.cellSize));
                  arrows.addTile(arrow);
               }

               // For a path spanning (2,3) to (4,5), the scene covers 3 × 3 cells.
               arrows.setBounds(0, 0, (maxX - minX + 1) * GameImages.cellSize, (maxY - minY + 1) * GameImages.cellSize);
               Cell origin = new Cell(minX, minY);
               canvas.drawBitmap(arrows, this.screenX(screen, origin), this.screenY(screen, view, origin));
            }
         }

         int infoTop = view.top + view.height;
         TooltipRenderer.drawUnitPanel(canvas, screen, super.center, infoTop, this.core, this.selectedUnit);
         if (this.showUnitBars) {
            // The own-units bar follows the selected unit's cell, falling back to the cursor. It
            // stays empty unless the whole stack there belongs to the current player, and it
            // highlights the selected unit's index.
            Cell barCell = this.selectedUnit != null ? this.selectedUnit.position : super.center;
            int selectedIndex = -1;
            UnitStats[] ownUnits = new UnitStats[0];
            if (this.core.unitPositions.contains(this.core.layer, barCell)) {
               UnitGroup group = this.core.unitPositions.get(this.core.layer, barCell);
               if (group.getCommonOwnerId() == this.core.currentPlayer) {
                  ownUnits = group.getUnits();
               }

               if (this.selectedUnit != null) {
                  selectedIndex = group.indexOfUnitId(this.selectedUnit.id);
               }
            }

            this.ownUnitsBar.setUnits(ownUnits, selectedIndex);
            this.ownUnitsBar.draw(canvas, screen, 0, view.top);
            UnitStats[] otherUnits = new UnitStats[0];
            UnitGroup centerGroup;
            if (this.core.unitPositions.contains(this.core.layer, super.center)
                    && (centerGroup = this.core.unitPositions.get(this.core.layer, super.center)).getCommonOwnerId() != this.core.currentPlayer) {
               otherUnits = centerGroup.getUnits();
            }

            this.otherUnitsBar.setUnits(otherUnits, -1);
            // The foreign bar is right-aligned using its measured width.
            int barX = screen.width - this.otherUnitsBar.measure(canvas);
            this.otherUnitsBar.draw(canvas, screen, barX, view.top);
         }

      }
   }

   @Override
   public final void onButton(Index button) {
      // Buttons are ignored while a result animation plays.
      if (this.animationIndex < 0) {
         super.onButton(button);
      }
   }

   @Override
   public void onCommand(ValueStore value) {
   }

   @Override
   public final void onTouch(Coordinates point) {
      if (this.animationIndex < 0) {
         boolean handled = false;
         if (this.showUnitBars) {
            CellHit ownHit = this.ownUnitsBar.hitTest(point);
            if (ownHit != null) {
               Cell cell = this.selectedUnit == null ? super.center : this.selectedUnit.position;
               if (ownHit.flipped) {
                  this.openUnitScreen(cell, ownHit.index);
               } else {
                  UnitGroup group = this.core.unitPositions.get(this.core.layer, cell);
                  UnitStats unit = group.getUnit(ownHit.index);
                  if (this.selectedUnit != null && this.selectedUnit.id == unit.id) {
                     this.selectedUnit = null;
                  } else {
                     this.selectUnit(unit);
                  }
               }

               handled = true;
            }

            CellHit otherHit;
            if (!handled && (otherHit = this.otherUnitsBar.hitTest(point)) != null) {
               if (otherHit.flipped) {
                  this.openUnitScreen(super.center, otherHit.index);
               }

               handled = true;
            }
         }

         if (!handled) {
            super.onTouch(point);
         }

      }
   }

   @Override
   public final void onDrag(DragEvent event) {
      if (this.animationIndex < 0) {
         boolean handled = false;
         // Short-circuiting means the foreign bar is not scrolled when the own bar already took
         // the drag.
         if (this.ownUnitsBar.scroll(event) || this.otherUnitsBar.scroll(event)) {
            handled = true;
         }

         if (!handled) {
            super.onDrag(event);
         }

      }
   }

   @Override
   public void onTextInput(MenuEntry entry, String text) {
   }

   /**
    * Called when the chosen route ends at a foreign unit that is not an enemy.
    */
   protected abstract void onForeignUnitTarget();

   @Override
   protected final void onSelect() {
      UnitGroup group = this.core.unitPositions.get(this.core.layer, super.center);
      if (this.selectedUnit == null) {
         if (group.getUnitCount() > 0) {
            if (group.getCommonOwnerId() == this.core.currentPlayer) {
               this.selectUnit(group.getUnit(0));
               return;
            }

            this.openUnitScreen(super.center, 0);
            return;
         }

         if (this.core.cellOwners.contains(this.core.layer, super.center)) {
            MapSite info = this.core.cellOwners.get(this.core.layer, super.center);
            String owner = info.owner;
            if (owner.equals(this.core.playerName)) {
               if (info.type == 1) {
                  this.screens.dispatch((short)3);
                  return;
               }
            } else if (!owner.equals("Neutral")) {
               this.navigator.openWith(PlayerProfilePanel.class, owner);
            }

            return;
         }
      } else if (super.center.equals(this.selectedUnit.position)) {
         // cycle through the units stacked on the selected cell
         int index = group.indexOfUnitId(this.selectedUnit.id);
         if (index != group.getUnitCount() - 1) {
            this.selectUnit(group.getUnit(index + 1));
            return;
         }

         this.selectedUnit = null;
      } else {
         // Without a route, an own stack at the cursor becomes the selection, and any other cell
         // only shows a message.
         if (this.paths.isEmpty()) {
            if (group.getUnitCount() > 0 && group.getCommonOwnerId() == this.core.currentPlayer) {
               this.selectUnit(group.getUnit(0));
               return;
            }

            this.messageBox.showMessage("Нельзя передвинуть туда");
            return;
         }

         if (this.paths.hasEnemies) {
            // Target id 0 means attack resolves the target from the cursor stack itself.
            this.attack(0);
            return;
         }

         if (this.paths.hasForeignUnit) {
            this.onForeignUnitTarget();
            return;
         }

         // Companions come first in the list, followed by the selected unit. The same list becomes
         // pendingMove, whose positions are applied when the "m" reply arrives.
         ObjectList units = this.collectCompanions();
         units.add(this.selectedUnit);
         int[] unitIds = new int[units.size()];

         for(int i = 0; i < units.size(); ++i) {
            unitIds[i] = ((UnitStats)units.getAt(i)).id;
         }

         Cell from = this.selectedUnit.position;
         Cell to = super.center;
         ServerRequest request = new ServerRequest("m");
         request.put("un", unitIds);
         this.addWaypoints(request);
         request.put("ri", this.core.layer);
         this.putRevealArea(request, from, to);
         this.pendingMove = new TargetSet(units, from, to, null);
         this.requestSender.send(request);
      }
   }

   @Override
   protected final void setCenter(Cell cell) {
      Cell previous = super.center;
      super.setCenter(cell);
      this.onCenterChanged(previous);
   }

   @Override
   protected void scroll(int dx, int dy) {
      Cell previous = super.center;
      super.scroll(dx, dy);
      this.onCenterChanged(previous);
   }

   /**
    * Resetting selectionTime restarts the blink. When switching from another selection, paths are
    * rebuilt only if the new unit stands off the current route's start cell.
    */
   protected void selectUnit(UnitStats unit) {
      boolean hadSelection = this.selectedUnit != null;
      this.selectedUnit = unit;
      this.selectionTime = Clock.currentMillis();
      if (hadSelection) {
         CellPath path = this.paths.currentPath();
         Cell start = path.get(0);
         if (!start.equals(unit.position)) {
            this.updatePaths();
         }

         return;
      }

      this.updatePaths();
   }

   protected final void clearSelection() {
      this.selectedUnit = null;
   }

   /**
    * Requires a selected unit; returns its index within the stack on its cell.
    */
   protected final int getSelectedIndex() {
      UnitGroup group = this.core.unitPositions.get(this.core.layer, this.selectedUnit.position);
      return group.indexOfUnitId(this.selectedUnit.id);
   }

   protected final void openUnitScreen(Cell cell, int index) {
      ObjectList args = new ObjectList(3);
      args.addInt(this.screenId);
      args.add(cell);
      args.addInt(index);
      // Args are screenId, the cell and the unit index within that cell's stack.
      this.screens.dispatch((short)6, (short)-2, args);
   }

   /**
    * For type 1 with no target, a lone unit on the cursor cell becomes the target, and for more
    * than one the picker is opened under code -1001, which onMessage routes back here. Only type 1
    * sends a target.
    */
   protected final void sendHealMessage(short type, int target) {
      Cell cell = super.center;
      if (type == 1 && target == 0) {
         UnitGroup group = this.core.unitPositions.get(this.core.layer, cell);
         if (group.getUnitCount() != 1) {
            // ask the player to pick the target unit first
            ObjectList params = new ObjectList(1);
            params.addInt(type);
            ObjectList args = new ObjectList(4);
            args.addInt(this.screenId);
            args.addInt(-1001);
            args.add(params);
            args.add(cell);
            this.screens.dispatch((short)46, (short)10, args);
            return;
         }

         target = group.getUnit(0).id;
      }

      ServerRequest request = new ServerRequest("he");
      request.put("un", this.selectedUnit.id);
      request.put("ty", type);
      if (type == 1) {
         request.put("tar", target);
      }

      request.put("ri", this.core.layer);
      this.requestSender.send(request);
   }

   /**
    * Every buff needs a target. A non-positive id is resolved like a heal target, with code -1002
    * for the picker.
    */
   protected final void sendBuffMessage(short type, int target) {
      Cell cell = super.center;
      if (target <= 0) {
         UnitGroup group = this.core.unitPositions.get(this.core.layer, cell);
         if (group.getUnitCount() != 1) {
            // ask the player to pick the target unit first
            ObjectList params = new ObjectList(1);
            params.addInt(type);
            ObjectList args = new ObjectList(4);
            args.addInt(this.screenId);
            args.addInt(-1002);
            args.add(params);
            args.add(cell);
            this.screens.dispatch((short)46, (short)10, args);
            return;
         }

         target = group.getUnit(0).id;
      }

      ServerRequest request = new ServerRequest("buff");
      request.put("un", this.selectedUnit.id);
      request.put("ty", type);
      request.put("tar", target);
      request.put("ri", this.core.layer);
      this.requestSender.send(request);
   }

   /**
    * When the cursor is on the attacker's own cell, it attacks in place. Otherwise it attacks from
    * the cell just before the target: a path (1,1),(2,1),(3,1) gives (2,1).
    */
   protected final Cell getAttackPosition() {
      Cell position;
      if (super.center.equals(this.selectedUnit.position)) {
         position = this.selectedUnit.position;
      } else {
         CellPath path = this.paths.currentPath();
         position = path.get(path.size() - 2);
      }

      return position;
   }

   /**
    * The "mids" key is written only when there are companions.
    */
   private static void putCompanionIds(ObjectList companions, ServerRequest request) {
      if (!companions.isEmpty()) {
         int[] ids = new int[companions.size()];

         for(int i = 0; i < companions.size(); ++i) {
            ids[i] = ((UnitStats)companions.getAt(i)).id;
         }

         request.put("mids", ids);
      }

   }

   /**
    * The start cell is dropped: the path (1,1),(2,1),(3,1) sends (2,1),(3,1). A one-cell path
    * sends that cell alone.
    */
   protected final void addWaypoints(ServerRequest request) {
      CellPath path = this.paths.currentPath();
      Cell[] waypoints;
      if (path.size() == 1) {
         waypoints = new Cell[]{path.get(0)};
      } else {
         waypoints = new Cell[path.size() - 1];

         for(int i = 0; i < waypoints.length; ++i) {
            waypoints[i] = path.get(i + 1);
         }
      }

      request.put("wa", waypoints);
   }

   protected final void putRevealArea(ServerRequest request, Cell from, Cell to) {
      // The area is kept so readRevealedArea reads exactly the segments requested here.
      this.revealArea = this.computeRevealArea(from, to);
      SegmentWriter.writeSegments(request, this.revealArea);
   }

   /**
    * Nothing changes when source equals target. Each unit is removed from the index while it still
    * has its old position, then re-added at the target.
    */
   protected final void applyPlannedPositions() {
      Cell source = this.pendingMove.source;
      Cell target = this.pendingMove.target;
      if (!source.equals(target)) {
         UnitStats[] units = this.pendingMove.units;
         int count = units.length;

         for(int i = 0; i < count; ++i) {
            UnitStats unit = units[i];
            UnitIndex.removeUnit(this.core, unit);
            unit.position = target;
            UnitIndex.addUnit(this.core, unit);
         }

      }
   }

   protected final void readRevealedArea(DataReader reply) {
      // Reading is skipped when the area is empty.
      if (!this.revealArea.isEmpty()) {
         this.mapLoader.readLayers(reply, this.revealArea);
      }

   }

   /**
    * Re-indexes units changed by the results, restores the selection, then shows gathered rewards
    * under a heading, each line in the highlight colour, and clears them.
    */
   protected void onAnimationsFinished() {
      for(int i = 0; i < this.updatedUnits.size(); ++i) {
         UnitStats unit = (UnitStats)this.updatedUnits.getAt(i);
         UnitIndex.removeUnit(this.core, unit);
         UnitIndex.addUnit(this.core, unit);
      }

      this.updatedUnits.clearAll();
      this.restoreSelection();
      if (!this.rewards.isEmpty()) {
         List list = new ArrayList<>(this.rewards.size() + 1);
         list.add(new TextComponent("Вы получили:"));
         LineStyle style = new LineStyle();
         style.color = TextStyle.highlight;

         for(int i = 0; i < this.rewards.size(); ++i) {
            UnitItem line = (UnitItem)this.rewards.getAt(i);
            line.setStyle(style);
            list.add(line);
         }

         this.messageBox.show(list);
         this.rewards.clearAll();
      }

   }

   private void onCenterChanged(Cell previous) {
      // A null previous cell counts as a change.
      if ((previous == null || !previous.equals(super.center)) && this.selectedUnit != null) {
         this.updatePaths();
      }
   }

   /**
    * The companion count lets the path finder plan for the whole group that will move.
    */
   private void updatePaths() {
      ObjectList companions = this.collectCompanions();
      this.paths = this.pathFinder.findPaths(this.selectedUnit.position, super.center, companions.size());
   }

   /**
    * The target picker is shown only when the attacker has ability flag 64, no target id was
    * given, the cursor stack holds more than one unit and the attacker has moves left. Otherwise
    * the first unit or the given id is attacked.
    */
   private void attack(int targetId) {
      Cell from = this.selectedUnit.position;
      Cell position = this.getAttackPosition();
      Cell cell = super.center;
      UnitGroup group = this.core.unitPositions.get(this.core.layer, cell);
      if (MathUtil.hasFlag(CombatMath.getAbilityFlags(this.selectedUnit), 64) && targetId <= 0 && group.getUnitCount() > 1 && this.selectedUnit.moves > 0) {
         // ask the player to pick the target unit first
         ObjectList args = new ObjectList(4);
         args.addInt(this.screenId);
         args.addInt(-1000);
         args.add(null);
         args.add(cell);
         this.screens.dispatch((short)46, (short)10, args);
         return;
      }

      UnitStats target;
      if (targetId <= 0) {
         target = group.getUnit(0);
      } else {
         target = group.getUnitById(targetId);
      }

      ServerRequest request = new ServerRequest("a");
      request.put("aid", this.selectedUnit.id);
      request.put("tid", target.id);
      this.addWaypoints(request);
      request.put("ri", this.core.layer);
      ObjectList units = new ObjectList();
      units.add(this.selectedUnit);
      ObjectList companions = this.collectCompanions();
      units.addAllFrom(companions);
      putCompanionIds(companions, request);
      // The group's planned position is the attack position, not the target cell, and the revealed
      // area is centred there too.
      this.pendingMove = new TargetSet(units, from, position, null);
      this.putRevealArea(request, from, position);
      this.requestSender.send(request);
   }

   /**
    * The group is collected in stack order, without the selected unit, and capped at four. With
    * six units and the selection at index 2, it takes indices 0, 1, 3 and 4.
    */
   private ObjectList collectCompanions() {
      ObjectList companions = new ObjectList();
      UnitGroup group;
      if (this.moveGroup && (group = this.core.unitPositions.get(this.core.layer, this.selectedUnit.position)).getUnitCount() > 1) {
         for(int i = 0; i < group.getUnitCount() && companions.size() < 4; ++i) {
            UnitStats unit = group.getUnit(i);
            if (unit.id != this.selectedUnit.id) {
               companions.add(unit);
            }
         }
      }

      return companions;
   }

   /**
    * Covers a mapSize square around the destination: size 5 at (10,10) spans 8..12 on both axes,
    * and an even size 4 spans 8..11. Cells not yet loaded on the layer are always added. On a real
    * move, loaded cells with a positive type are requested again.
    */
   private SegmentList computeRevealArea(Cell from, Cell to) {
      SegmentList area = new SegmentList();
      int size = this.stats.mapSize;
      int half = size / 2;

      for(int column = 0; column < size; ++column) {
         for(int row = 0; row < size; ++row) {
            Cell cell = new Cell(to.x - half + column, to.y - half + row);
            if (!this.core.layerCells.contains(this.core.layer, cell)) {
               area.addPoint(cell);
            } else if (!from.equals(to) && CellUtils.typeOf(this.core.cellValues.get(cell)) > 0) {
               area.addPoint(cell);
            }
         }
      }

      return area;
   }

   /**
    * Cells listed in skipped are left to the running animation. Other stacks show their first
    * unit's icon.
    */
   private void drawUnits(Graphics canvas, LayoutInfo screen, PageArea view, Cell[] skipped) {
      Rect clip = new Rect(0, view.top, screen.width, viewTop(screen, view));
      ObjectList cells = this.getVisibleUnitCells();

      for(int i = 0; i < cells.size(); ++i) {
         Cell cell = (Cell)cells.getAt(i);
         if (!ArrayUtil.contains(skipped, cell)) {
            UnitStats unit = null;
            if (this.selectedUnit != null && cell.equals(this.selectedUnit.position)) {
               // the selected unit blinks unless blinking is turned off
               boolean steady = MathUtil.hasFlag(this.core.flags, 4);
               long now = Clock.currentMillis();
               // Unless core flag 4 makes it steady, the selected unit shows for 800 ms of every
               // 1600 ms.
               if (steady || (now - this.selectionTime) % 1600L < 800L) {
                  unit = this.selectedUnit;
               }
            } else {
               UnitGroup group = this.core.unitPositions.get(this.core.layer, cell);
               unit = group.getUnit(0);
            }

            if (unit != null) {
               int x = this.screenX(screen, cell);
               int y = this.screenY(screen, view, cell);
               canvas.drawSpriteClipped(UnitTypeRegistry.getUnitIcon(unit.typeId), x, y, clip);
            }
         }
      }

   }

   /**
    * The window is centred on the cursor like the map grid, and only cells holding a unit stack
    * are kept.
    */
   private ObjectList getVisibleUnitCells() {
      int columns = this.visibleColumns();
      int rows = this.visibleRows();
      ObjectList cells = new ObjectList();

      for(int column = 0; column < columns; ++column) {
         for(int row = 0; row < rows; ++row) {
            int x = super.center.x - columns / 2 + column;
            int y = super.center.y - rows / 2 + row;
            Cell cell = new Cell(x, y);
            if (this.core.unitPositions.contains(this.core.layer, cell)) {
               cells.add(cell);
            }
         }
      }

      return cells;
   }

   /**
    * Each result object adds both scores to the core, its rewards and its changed units, and one
    * animation. With no objects, onAnimationsFinished never runs, so the selection is restored
    * here at once.
    */
   private void playResults(DataReader reply) {
      MapObject[] objects = MapObjectReader.readAll(reply);
      this.animations = new TimedAnimation[objects.length];

      for(int i = 0; i < objects.length; ++i) {
         MapObject object = objects[i];
         this.core.score += object.attackerScore + object.targetScore;
         this.rewards.addArray(object.rewards);
         this.updatedUnits.addArray(object.units);
         this.animations[i] = this.animationFactory.create(object);
      }

      if (objects.length > 0) {
         this.animationIndex = 0;
         this.animations[this.animationIndex].start();
         return;
      }

      this.restoreSelection();
   }

   private void restoreSelection() {
      // the selection may have been cleared while the reply was on its way
      if (this.selectedUnit == null) {
         return;
      }

      // The selected unit is looked up by id in the core's current cell, and a living match
      // replaces the held object. If the unit has hp 0 or is missing, the selection is cleared.
      boolean alive = false;
      UnitStats found = null;
      ObjectList units = this.core.currentCell();

      for(int i = 0; i < units.size(); ++i) {
         UnitStats unit = (UnitStats)units.getAt(i);
         if (unit.id == this.selectedUnit.id) {
            alive = unit.hp > 0;
            found = unit;
            break;
         }
      }

      if (alive && found != null) {
         this.selectUnit(found);
         return;
      }

      this.selectedUnit = null;
   }
}
