package unnamed;

public class UnitTurn {
	public UnitStats unit;
	public boolean acted;//did the unit act this turn
	
	public UnitTurn(UnitStats unit){
		this.unit=unit;
		acted=false;
	}
}
