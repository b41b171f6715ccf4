/*
 * Fills GameState from a map reply. loadMap reads a fixed-order header of player, counters, names,
 * limits, building levels and flags. It then clears the state kept for the incoming layer and
 * reads the visible square of tiles around a centre cell. readArea turns that centre into one
 * square segment. readLayers reads tile values for each segment, then the players, units and owned
 * sites that follow. The field order must match the sender exactly, because every value is read in
 * sequence from the same DataReader.
 */
package unnamed;

public class MapLoader {
    private final GameState gameState;
    private final PlayerState playerState;

    public MapLoader(GameState gameState, PlayerState playerState) {
        this.gameState = gameState;
        this.playerState = playerState;

    }

    public final Cell loadMap(DataReader reader) {

        gameState.currentPlayer = reader.readShort();
        gameState.layer = reader.readInt();
        gameState.playerCount = reader.readByte();
        gameState.titledCount = TitledCountReader.read(reader);
        // Unit positions, owned sites and unit lists are dropped only for the incoming layer,
        // while tile values and layer cells below are cleared for all layers.
        gameState.unitPositions.clear(gameState.layer);
        gameState.cellOwners.remove(gameState.layer);

        // Pending sites are refilled from ground-layer owners in readCellOwners, so they are reset
        // only when the ground layer reloads.
        if (gameState.layer == 0)
            gameState.pending.clearAll();

        gameState.layerCells.clear();
        gameState.cellValues.clear();
        gameState.unitLists.remove(gameState.layer);

        gameState.counterA = reader.readInt();
        gameState.counterB = reader.readInt();
        gameState.counterC = reader.readShort();

        gameState.particles = reader.readInt();
        gameState.seed = reader.readInt();

        gameState.playerName = reader.readString();
        gameState.mapTitle = reader.readString();
        gameState.spawn = CellReader.readCell(reader);

        gameState.itemCount = reader.readCount();
        gameState.tileCount = reader.readCount();
        gameState.unitCount = reader.readCount();

        gameState.kind = reader.readShort();

        // One byte per building; the count is fixed by ClanConstants.buildingNames, so the sender
        // must send exactly that many.
        for (int i = 0; i < gameState.buildingLevels.length; i++) {
            gameState.buildingLevels[i] = reader.readByte();
        }

        gameState.clanName = reader.readString();

        gameState.spawnX = reader.readByte();
        gameState.spawnY = reader.readByte();

        gameState.loadFlags = reader.readInt();
        gameState.permissions = reader.readInt();
        gameState.flags = reader.readInt();
        gameState.rounds = reader.readShort();
        gameState.fogEnabled = reader.readBoolean();

        // The object list for the loaded layer is emptied before this reply's units are indexed.
        gameState.currentCell().clearAll();

        short count = reader.readCount();

        for (int i = 0; i < count; i++) {

            UnitStats unit = UnitStatsReader.readUnit(reader);
            UnitIndex.addUnit(gameState, unit);

        }

        Cell cell = CellReader.readCell(reader);
        readArea(reader, cell);

        return cell;

    }

    public final void readArea(DataReader reader, Cell point) {

        // Uses half the map size, rounded down, around the centre: mapSize 9 and centre (10, 10)
        // give corners (6, 6) and (14, 14), so 9 x 9 = 81 tiles, while an even size 10 gives
        // radius 5 and an 11 x 11 square.
        int radius = playerState.getMapSize() / 2;

        Cell start = new Cell(point.x - radius, point.y - radius);
        Cell end = new Cell(point.x + radius, point.y + radius);
        Segment range = new Segment(start, end);
        SegmentList ranges = new SegmentList();
        ranges.add(range);

        readLayers(reader, ranges);
    }

    private void readTiles(DataReader reader, Cell start, Cell end) {
        // Corners are inclusive and tiles are read row by row, x varying fastest, one int each.
        for (int y = start.y; y <= end.y; y++) {

            for (int x = start.x; x <= end.x; x++) {

                Cell point = new Cell(x, y);

                int value = reader.readInt();

                gameState.cellValues.put(point, value);
                gameState.layerCells.add(gameState.layer, point);

            }

        }
    }

    public final void readLayers(DataReader reader, SegmentList ranges) {
        // Tiles for all segments come first, then the player table, a short-counted unit list and
        // the owned sites, which look up owners in that player table.
        for (int i = 0; i < ranges.size(); i++) {

            Segment range = ranges.segmentAt(i);
            readTiles(reader, range.getStart(), range.getEnd());

        }

        readPlayers(reader);

        short count = reader.readShort();

        for (int i = 0; i < count; i++) {
            UnitStats unit = UnitStatsReader.readUnit(reader);
            UnitIndex.addUnit(gameState, unit);
        }

        readCellOwners(reader);
    }

    private void readPlayers(DataReader reader) {
        int count = reader.readByte();

        for (int i = 0; i < count; i++) {

            int id = reader.readInt();

            String name = reader.readString();
            String clan = reader.readString();
            NamePair player = new NamePair(name, clan);
            gameState.players.put(id, player);

        }
    }

    private void readCellOwners(DataReader reader) {
        int count = reader.readCount();

        for (int i = 0; i < count; i++) {
            Cell point = CellReader.readCell(reader);
            int id = reader.readInt();
            short type = reader.readByte();
            short tier = reader.readCount();
            int bonus = reader.readInt();
            String customName = reader.readString();
            // The owner id must already be in the player table, since the pair's fields are read
            // with no null check.
            NamePair pair = gameState.players.get(id);
            MapSite info = new MapSite(type, pair.label, pair.suffix, tier, bonus, customName);
            gameState.cellOwners.put(gameState.layer, point, info);

            // Ground-layer sites of type 4 owned by the current player are queued in pending.
            if (gameState.layer == 0 && info.type == 4
                    && info.owner.equals(gameState.playerName)) {

                gameState.pending.add(point);

            }
        }

    }
}
