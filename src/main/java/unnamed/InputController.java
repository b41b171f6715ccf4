/*
 * Drives one input form at a time: setCurrent shows a store's form and marks it pending, and
 * validateCurrent later closes the form and runs the validator on type-1 stores, deferring an
 * accepted result to the next call.
 */
package unnamed;

public class InputController
{
	private final GameController gameController;
	private final InputValidator validator;
	private ValueStore current = null;
	
	private boolean retry = false;
	private boolean dirty = false;
	
	public InputController(GameController gameController, InputValidator validator)
	{
		this.gameController = gameController;
		this.validator = validator;
	}

	public final void setCurrent(ValueStore current)
	{
		this.current = current;
		gameController.showForm(current);
		dirty = true;
	}

	public final ValueStore getCurrent()
	{
		return current;
	}	
	
	// Returns true once, on the call after a field of type 1 passed validation
	public final boolean validateCurrent()
	{
		if (retry) {
			retry = false;
			return true;
		}
		else if (current==null||!dirty) return false;
		short flags = current.getFlags();
		// Only flags 1 and 2 close the form and clear dirty; other flags leave it pending, so
		// later calls repeat this check.
		if (flags==1||flags==2){
			gameController.closeForm();
			dirty = false;
		}

		boolean cancel = false;
		boolean valid = false;
		switch (flags) {
		case 1:
			valid = validator.validate(current);
			if (!valid) retry = true;
			break;
		}
		return cancel;
	}
	
	public final void resetCurrent()
	{
		if (current!=null) current.save();
	}
}
