/*
 * Holds the five input stores built at construction, keyed by short ids 1 to 5, and checks user
 * text against them. validate finds a store's id by identity rather than equality, then applies
 * rules for ids 1 and 3, showing a message through the notifier on the first rule that fails.
 */
package unnamed;

import java.util.HashMap;

public class InputValidator {

	/**
	 * Map keys are these values boxed as Short, so lookups must pass a short; an int argument
	 * would box to Integer and find nothing.
	 */
	private static final short[] fieldKeys = {1, 2, 3, 4, 5};

	private final Notifier notifier;
	private final HashMap fields = new HashMap();

	public InputValidator(Notifier notifier, ValueStoreFactory factory){
		this.notifier = notifier;

		fields.put(fieldKeys[0],factory.createSingleStore(15,"Ник"));
		fields.put(fieldKeys[1],factory.createSingleStore(15,"Пароль"));
		fields.put(fieldKeys[2],factory.createStore(new int[]{15,400},new String[]{"Кому","Текст"}));
		fields.put(fieldKeys[3],factory.createStore(new int[]{5,50},new String[]{"Время бана (в часах)","Причина бана"}));
		fields.put(fieldKeys[4],factory.createSingleStore(5,"Перейти к странице"));
	}

	public final ValueStore getField(short fieldId)
	{
		return (ValueStore)fields.get(fieldId);
	}

	public final boolean matchesField(ValueStore field, short fieldId){
		if (field==getField(fieldId)) return true;
		return false;
	}

	// a password has at least 6 characters and no cyrillic ones
	public static boolean isInvalidPassword(String s){
		return s.length()<6||s.matches(".*[\u0400-\u04FF].*");
	}

	public static boolean isInvalidEmail(String s){
		return !s.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
	}

	// Returns true when the input was rejected and a message was shown
	public final boolean validate(ValueStore store)
	{
		short fieldId = 0;
		int i = 0;
		while (i<fieldKeys.length){
			short key = fieldKeys[i];
			if (store == (ValueStore)fields.get(key)){
				fieldId = key;
				break;
			}
			i++;
		}
		// A store not among the five is accepted without checks.
		if (fieldId==0) return false;
		String s;
		switch (fieldId)
		{
		case 1:
			s = store.getString(0);
			if (TextUtils.isInvalidNick(s)||s.equals("Neutral")){
				notifier.showMessage("В нике допустимы только латинские буквы, тире и цифры, а также ник должен содержать от 3 до 15 символов");
				return true;
			}
			break;
		case 3:
			s = store.getString(0);
			if (TextUtils.isInvalidNick(s)||s.equals("Neutral")){
				notifier.showMessage("В нике допустимы только латинские буквы, тире и цифры, а также ник должен содержать от 3 до 15 символов");
				return true;
			}
			s = store.getString(1);
			if (s.equals("")) {
				notifier.showMessage("Недопустимое сообщение");
				return true;
			}
			break;
		}

		// Ids 2, 4 and 5 have no rules and pass.
		return false;
	}
}
