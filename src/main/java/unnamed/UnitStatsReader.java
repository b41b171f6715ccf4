package unnamed;

public class UnitStatsReader {

	public static UnitStats readUnit(DataReader reader){
		UnitStats unit=new UnitStats();
		int flags=reader.readInt();
		unit.lockId=PointReader.readPoint(reader);
		//size
		int size;
		if(MathUtil.hasFlag(flags,2))
			size=11;
		else
			size=reader.readUnsignedShort();
		unit.order=reader.readUnsignedShort();
		unit.count=size;
		//level
		unit.level=reader.readShort();
		//hp
		unit.hitPoints=reader.readShort();
		//power
		unit.power=reader.readUnsignedByte(); 
		unit.cooldown=MathUtil.hasFlag(flags,1)?reader.readUnsignedShort():0;
		//strength
		unit.strength=reader.readUnsignedByte();
		//agility
		unit.agility=reader.readUnsignedByte();
		//rank
		unit.rank=reader.readInt();
		if(!MathUtil.hasFlag(flags,8))
			unit.experience=reader.readInt();
		else
			unit.experience=unit.rank;
		//размер движений
		UnitType type=UnitTypeRegistry.getUnitType(unit.level);
		if(MathUtil.hasFlag(flags,128))
			unit.gold=type.moves;
		else
			unit.gold=reader.readShort();
		//kills
		if(MathUtil.hasFlag(flags,64))
			unit.kills=reader.readCompactInt();
		//title
		if(MathUtil.hasFlag(flags,4))
			unit.title=reader.readString();
		//debuff
		Status debuff=null;
		if(MathUtil.hasFlag(flags,16))
			debuff=new Status(reader.readUnsignedByte(),reader.readUnsignedByte(),reader.readShort());
		unit.debuff=debuff;
		//buff
		Status buff=null;
		if(MathUtil.hasFlag(flags,32))
			buff=new Status(reader.readUnsignedByte(),reader.readUnsignedByte(),reader.readShort());
		unit.buff=buff;
		//items
		if(MathUtil.hasFlag(flags,256)){
			byte itemCount=reader.readByte();
			BodyPartLine[] items=new BodyPartLine[itemCount];
			for(int k=0;k<items.length;k++){
				items[k]=BodyPartLineReader.readItem(reader);
			}
			unit.items=items;
		}
		else
			unit.items=new BodyPartLine[0];
		//wins: current time plus the read duration, or -1
		int wins=-1;
		if(MathUtil.hasFlag(flags,512)){
			int secondsLeft=reader.readCompactInt();
			wins=Clock.currentSeconds()+secondsLeft;
		}
		unit.wins=wins;
		return unit;
	}
}
