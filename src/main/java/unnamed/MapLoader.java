package unnamed;

public class MapLoader {
    private final GameState gameState;
    private final PlayerState playerState;

    public MapLoader(GameState gameState, PlayerState playerState) {
        this.gameState = gameState;
        this.playerState = playerState;

    }

    public final Point2 loadMap(DataReader reader) {

        gameState.currentPlayer = reader.readShort();
        gameState.layer = reader.readInt();
        gameState.playerCount = reader.readByte();
        gameState.titledCount = TitledCountReader.read(reader);
        gameState.unitPositions.clear2(gameState.layer);
        gameState.cellOwners.remove(gameState.layer);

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
        gameState.spawn = PointReader.readPoint(reader);

        gameState.itemCount = reader.readCount();
        gameState.tileCount = reader.readCount();
        gameState.unitCount = reader.readCount();

        gameState.kind = reader.readShort();

        for (int i = 0; i < gameState.buildingLevels.length; i++) {
            gameState.buildingLevels[i] = (short) reader.readByte();
        }

        gameState.clanName = reader.readString();

        gameState.spawnX = reader.readByte();
        gameState.spawnY = reader.readByte();

        gameState.loadFlags = reader.readInt();
        gameState.permissions = reader.readInt();
        gameState.flags = reader.readInt();
        gameState.rounds = reader.readShort();
        gameState.fogEnabled = reader.readBoolean();

        gameState.currentCell().clearAll();
        DataReader r = reader;
        MapLoader controller = this;

        short count = r.readCount();

        for (int i = 0; i < count; i++) {

            UnitStats unit = UnitReader2.readUnit(r);
            UnitIndex.addUnit(controller.gameState, unit);

        }

        Point2 cell = PointReader.readPoint(reader);
        readArea(reader, cell);

        return cell;

    }

    public final void readArea(DataReader reader, Point2 point) {

        int r = playerState.getLuck() / 2;

        Point2 start = new Point2(point.x - r, point.y - r);
        Point2 end = new Point2(point.x + r, point.y + r);
        Segment range = new Segment(start, end);
        SegmentList ranges = new SegmentList();
        ranges.add(range);

        readLayers(reader, ranges);
    }

    private void readTiles(DataReader reader, Point2 start, Point2 end) {
        for (int y = start.y; y <= end.y; y++) {

            for (int x = start.x; x <= end.x; x++) {

                Point2 point = new Point2(x, y);

                int value = reader.readInt();

                gameState.cellValues.put(point, value);
                gameState.layerCells.add2(gameState.layer, point);

            }

        }
    }

    public final void readLayers(DataReader reader, SegmentList ranges) {
        for (int i = 0; i < ranges.size(); i++) {

            Segment range = ranges.segmentAt(i);
            readTiles(reader, range.getStart(), range.getEnd());

        }

        readTileSets(reader);
        DataReader r = reader;
        MapLoader controller = this;

        short count = r.readShort();

        for (int i = 0; i < count; i++) {
            UnitStats u = UnitReader2.readUnit(r);
            UnitIndex.addUnit(controller.gameState, u);
        }

        readTileCells(reader);
    }

    private void readTileSets(DataReader reader) {
        int count = reader.readByte();

        for (int i = 0; i < count; i++) {

            int id = reader.readInt();

            String name = reader.readString();
            String clan = reader.readString();
            NamePair startingResources = new NamePair(name, clan);
            gameState.players.put(id, startingResources);

        }
    }

    private void readTileCells(DataReader reader) {
        int count = reader.readCount();
        DataReader r = reader;
        MapLoader controller = this;

        for (int i = 0; i < count; i++) {
            Point2 point = PointReader.readPoint(r);
            int id = r.readInt();
            short k = (short) r.readByte();
            short s = r.readCount();
            int n = r.readInt();
            String owner = r.readString();
            NamePair pair = controller.gameState.players.get(id);
            PlayerInfo info = new PlayerInfo(k, pair.label, pair.suffix, s, n, owner);
            controller.gameState.cellOwners.put2(controller.gameState.layer, point, info);

            if (controller.gameState.layer == 0 && info.type == 4
                    && info.owner.equals(controller.gameState.playerName)) {

                controller.gameState.pending.add(point);

            }
        }

    }
}
