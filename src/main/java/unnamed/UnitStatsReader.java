/*
 * Builds a UnitStats from a binary stream by reading its fields in one fixed order, where bits of
 * a leading int flags word decide which optional fields are in the stream and which get default
 * values. The reader must be positioned at that flags word, and every skipped or extra read shifts
 * all later fields.
 */
package unnamed;

public class UnitStatsReader {

	public static UnitStats readUnit(DataReader reader){
		UnitStats unit=new UnitStats();
		int flags=reader.readInt();
		unit.position=CellReader.readCell(reader);
		//size
		int size;
		// When bit 2 is set, no value is read and 11 is used; otherwise an unsigned short follows
		// the cell.
		if(MathUtil.hasFlag(flags,2))
			size=11;
		else
			size=reader.readUnsignedShort();
		unit.id=reader.readUnsignedShort();
		unit.ownerId=size;
		//type
		unit.typeId=reader.readShort();
		//mastery
		unit.mastery=reader.readShort();
		//level
		unit.level=reader.readUnsignedByte(); 
		unit.xp=MathUtil.hasFlag(flags,1)?reader.readUnsignedShort():0;
		//attack
		unit.attack=reader.readUnsignedByte();
		//defense
		unit.defense=reader.readUnsignedByte();
		//hp
		unit.hp=reader.readInt();
		// When bit 8 is set, no maxHp is in the stream and maxHp starts equal to hp.
		if(!MathUtil.hasFlag(flags,8))
			unit.maxHp=reader.readInt();
		else
			unit.maxHp=unit.hp;
		//размер движений
		UnitType type=UnitTypeRegistry.getUnitType(unit.typeId);
		// The type is looked up first because bit 128 takes moves from the type instead of reading
		// them from the stream.
		if(MathUtil.hasFlag(flags,128))
			unit.moves=type.moves;
		else
			unit.moves=reader.readShort();
		//kills
		if(MathUtil.hasFlag(flags,64))
			unit.kills=reader.readInt();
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
			// The item count is one signed byte, and each item is then read in turn through
			// UnitItemReader.
			byte itemCount=reader.readByte();
			UnitItem[] items=new UnitItem[itemCount];
			for(int k=0;k<items.length;k++){
				items[k]=UnitItemReader.readItem(reader);
			}
			unit.items=items;
		}
		else
			unit.items=new UnitItem[0];
		//respawnAt: current time plus the read duration, or -1
		int wins=-1;
		if(MathUtil.hasFlag(flags,512)){
			int secondsLeft=reader.readInt();
			wins=Clock.currentSeconds()+secondsLeft;
		}
		unit.respawnAt=wins;
		return unit;
	}
}
