/*
 * Builds the main clan menu from the player's state. Without a clan it offers clan creation and
 * the invites list; with a clan it lists member actions filtered by permission bits. Replies to
 * leave, dissolve and create update core's clan name, flag 0x10 and counters locally, then rebuild
 * the menu. Mailing and "sme" replies only show a success message. Most entries hand off to other
 * screens through numeric dispatch codes.
 */
package unnamed;

public class ClanMenuPage extends PagedListScreen {
	private final ValueStore nameInput, mailingInput;
	/**
	 * Keeps the requested name between sending "crcl" and its reply, because the reply's data is
	 * not read.
	 */
	private String newClanName;

	public ClanMenuPage(GameDependencies ctx, ValueStoreFactory factory) {
		super(ctx);
		nameInput = factory.createSingleStore(15, "Название клана");
		mailingInput = factory.createSingleStore(400, "Текст");
	}

	@Override
	public final void onMessage(short event, Object args) {
		switch (event) {
		case 1:
			buildMenu();
			return;
		}
	}

	@Override
	public final int measureHeight(Graphics g, LayoutInfo info) {
		// An empty clan name means no clan, so a generic title is drawn.
		String clanTitle = core.clanName.equals("") ? "Клан" : core.clanName;
		return textRenderer.drawTitle(g, info, clanTitle, true);
	}

	@Override
	public final void onServerReply(DataReader data, String cmd) {
		// The "acdm" and "sme" replies fall to the else branch, which returns early, so the menu
		// is not rebuilt for them.
		if (cmd.equals("lcl") || cmd.equals("dcl") || cmd.equals("crcl") || cmd.equals("acdm") || cmd.equals("sme")) {
			if (cmd.equals("crcl")) {
				// creating a clan costs 500 gold and 10 crystals
				core.clanName = newClanName;
				core.flags |= 0x10;
				core.counterA -= 500;
				core.counterB -= 10;
			} else if (cmd.equals("lcl") || cmd.equals("dcl")) {
				// Leaving and dissolving both clear the name; only dissolving removes flag 0x10.
				core.clanName = "";
				if (cmd.equals("dcl"))
					core.flags -= 0x10;
			} else {
				messageBox.showMessage("Успешно сделано");
				return;
			}

			buildMenu();
			messageBox.showMessage("Успешно сделано");
		}
	}

	@Override
	public final void onCommand(ValueStore store) {
		if (store == nameInput) {
			newClanName = nameInput.getString(0);
			ServerRequest req = new ServerRequest("crcl");
			req.putString("n", newClanName);
			requestSender.send(req);
		} else if (store == mailingInput) {
			String text = mailingInput.getString(0);
			// Empty mailing text sends nothing and shows no message.
			if (!text.equals("")) {
				ServerRequest req = new ServerRequest("acdm");
				req.putString("mes", text);
				requestSender.send(req);
			}
		}
	}

	@Override
	protected final void onItemSelected(int ind, String text) {
		if (text.equals("Чат клана")) {
			ObjectList items = new ObjectList(1);
			items.addInt(4);
			screens.dispatch((short) 5, (short) 1, items);
		} else if (text.equals("Участники клана"))
			screens.dispatch((short) 67);
		else if (text.equals("Профиль клана")) {
			ObjectList items = new ObjectList();
			items.add(core.clanName);
			screens.dispatch((short) 43, (short) 1, items);
		} else if (text.equals("Рассылка клану"))
			inputController.setCurrent(mailingInput);
		else if (text.equals("Распустить клан"))
			messageBox.showMessage(text + '?', () -> requestSender.send("dcl"));
		else if (text.equals("Выйти из клана"))
			messageBox.showMessage(text + '?', () -> requestSender.send("lcl"));
		else if (text.equals("Ваши права в клане"))
			screens.dispatch((short) 49, (short) -1, null);
		else if (text.equals("История нападений клана"))
			screens.dispatch((short) 8, (short) 4, null);
		else if (text.equals("Создать клан")) {
			// Gold is checked first, e.g. with 600 gold and 5 crystals the crystals message
			// appears, and with 400 gold the gold message appears whatever the crystals.
			if (core.counterA < 500)
				messageBox.showMessage("Недостаточно золота");
			else if (core.counterB < 10)
				messageBox.showMessage("Недостаточно кристаллов");
			else
				inputController.setCurrent(nameInput);
		} else if (text.equals("Приглашения в клан")) {
			// The invites entry dispatches 69 when the player has no clan and 68 when they have
			// one.
			if (core.clanName.equals(""))
				screens.dispatch((short) 69);
			else
				screens.dispatch((short) 68);
		}
	}

	private void buildMenu() {
		ObjectList items = new ObjectList();

		if (core.clanName.equals("")) {
			LayoutBuilder lb = new LayoutBuilder();
			// The price row shows 500 and a gold icon, a space, then 10 and a crystal icon; the
			// key text must match the branch in onItemSelected.
			lb.addKeyNumber("Создать клан", 500);
			lb.addIcon(GameImages.gold);
			lb.addSpace();
			lb.addNumber(10);
			lb.addIcon(GameImages.crystal);
			items.add(new KeyComponent("Создать клан", lb));
			items.add(new TextComponent("Приглашения в клан"));
		} else {
			items.add(new TextComponent("Участники клана"));
			items.add(new TextComponent("Чат клана"));
			items.add(new TextComponent("Профиль клана"));

			final boolean isLeader = core.hasPermission(16);

			// Each optional entry appears for a holder of hasPermission(16) or of one bit: 16 for
			// attack history, 1 for invites, 4 for mailing.
			if (isLeader || MathUtil.hasBit(core.permissions, 16))
				items.add(new TextComponent("История нападений клана"));

			if (isLeader || MathUtil.hasBit(core.permissions, 1))
				items.add(new TextComponent("Приглашения в клан"));

			if (isLeader || MathUtil.hasBit(core.permissions, 4))
				items.add(new TextComponent("Рассылка клану"));

			if (!isLeader)
				items.add(new TextComponent("Ваши права в клане"));

			// Exactly one closing entry is added: dissolve for a holder of hasPermission(16),
			// leave for everyone else.
			TextComponent button = new TextComponent(isLeader ? "Распустить клан" : "Выйти из клана");
			items.add(button);
		}

		loadItems(items);
	}
}
