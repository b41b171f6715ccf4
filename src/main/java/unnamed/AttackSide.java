/*
 * Holds one side of an attack and draws it as a centred column within a given width: label, title,
 * coordinates, icon, an optional level, the bonus with its background sprite, and an optional
 * price.
 */
package unnamed;

public class AttackSide {

	public Cell position;
	public String title;
	public String location;
	public String bonus;
	public short level;
	public int price;
	public Sprite icon;
	public Sprite background;

	/**
	 * Each row is centred by adding to dx half the width left after measuring the row, and y moves
	 * down one lineHeight per row, starting at dy.
	 */
	public final void draw(Graphics canvas, LayoutInfo state, int dx, int dy, int width) {
		int y = dy;
		canvas.drawText(	//подпись (тип юнита, замок или шахта)
				location,
				dx + (width - canvas.measureText(location)) / 2,
				y
		);
		y += state.lineHeight;
		canvas.drawText(	//название предмета
				title,
				dx + (width - canvas.measureText(title)) / 2,
				y
		);
		y += state.lineHeight;
		String coords = "(" + position.x + "," + position.y + ")";	//координаты предмета
		canvas.drawText(
				coords,
				dx + (width - canvas.measureText(coords)) / 2,
				y
		);
		y += state.lineHeight;
		canvas.drawSprite(
				icon,
				dx + (width - icon.getWidth()) / 2,
				y
		);
		// After the icon, y advances only by verticalGap, not by the icon's height.
		y += GameImages.verticalGap;
		if (level > 0) {
			// уровень
			int levelX = dx + (width - canvas.measureNumber(level) - GameImages.levelIcon.getWidth()) / 2;
			// The centring width counts the digits plus the icon, so both are centred as a pair:
			// with width 100, digits 20 and icon 10, drawing starts at dx+35; drawNumber returns
			// the x just past the digits, where the icon goes.
			levelX = canvas.drawNumber(
					level,
					levelX,
					y
			);
			canvas.drawSpriteVCentered(GameImages.levelIcon, levelX, y);
		}
		y += state.lineHeight;
		// бонус
		int bonusX = dx + (width - canvas.measureText(bonus) - background.getWidth()) / 2;
		bonusX = canvas.drawText(
				bonus,
				bonusX,
				y
		);
		canvas.drawSpriteVCentered(background, bonusX, y);
		y += state.lineHeight;
		// Price shows only for a positive level, and its icon x comes from measureNumber rather
		// than a return value.
		if (level > 0) {
			int priceX = dx + (width - canvas.measureNumber(price) - GameImages.hpIcon.getWidth()) / 2;
			canvas.drawNumber(
					price,
					priceX,
					y
			);
			priceX += canvas.measureNumber(price);
			canvas.drawSpriteVCentered(GameImages.hpIcon, priceX, y);
		}
	}

}
