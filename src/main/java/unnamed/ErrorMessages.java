package unnamed;

// the text shown for an error code of a reply (5 and 13 are handled by GameLoop itself)
public class ErrorMessages {

	public static String getMessage(short code) {
		if (code == 1) {
			return "Сервер не знает этого запроса";
		}
		if (code == 2) {
			return "Неверный ник или пароль";
		}
		if (code == 3) {
			return "Этот ник уже занят";
		}
		if (code == 4) {
			return "Это действие сейчас невозможно";
		}
		if (code == 6) {
			return "Игрок не найден";
		}
		return "Ошибка сервера, код " + code;
	}
}
