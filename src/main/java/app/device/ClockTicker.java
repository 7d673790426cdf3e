package app.device;

import static app.effects.ParcelUtil.backdropBitmap;
import static app.effects.ParcelUtil.screenHeight;
import static app.effects.ParcelUtil.screenWidth;

import app.graphics.Shape;
import app.graphics.Sprite;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Updates the time, seconds and date texts whenever it is notified.
 */
public class ClockTicker implements Shape.TickListener {
	static Sprite backdropSprite;

	/**
	 * This runs each time timeText's tick listeners fire, and rewrites all three texts from the
	 * current time.
	 */
	@Override
	public void onTick(Shape shape) {
		GameScene.now = Calendar.getInstance();

		String sHour = new StringBuilder().append(GameScene.now.getTime().getHours()).toString();
		String sMin = new StringBuilder().append(GameScene.now.getTime().getMinutes()).toString();
		String sSec = new StringBuilder().append(GameScene.now.getTime().getSeconds()).toString();

		// Each field is padded to two digits, so 9:05:07 shows as "09:05" and "07". Hours run from
		// 0 to 23.
		if (sMin.length() < 2) {
			sMin = "0" + sMin;
		}
		if (sHour.length() < 2) {
			sHour = "0" + sHour;
		}
		if (sSec.length() < 2) {
			sSec = "0" + sSec;
		}

		GameScene.timeText.setText(new StringBuilder().append(sHour).append(":").append(sMin).toString());
		GameScene.secondsText.setText(sSec);

		SimpleDateFormat sdf = new SimpleDateFormat("d MMM yyyy");
		String currentDateandTime = sdf.format(Calendar.getInstance().getTime());
		GameScene.dateText.setText(currentDateandTime);
	}

	/**
	 * This must run before the slider's tick listener first fires, because that listener reads
	 * backdropSprite's alpha.
	 */
	public static void init() {
		backdropSprite = new Sprite(0, 0, screenWidth, screenHeight, backdropBitmap);
		SolreZo.LockScreenScene.getBackground().addChild(backdropSprite);
	}

	ClockTicker() {
	}
}
