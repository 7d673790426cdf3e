/*
 * Builds the lock screen's layout and drives part of its unlock animation. buildLayout cuts
 * frontBitmap into horizontal strips split at the middle. It then adds a panel holding the time,
 * seconds and date texts, and a gauge with a percentage text, all on the lock scene's background.
 * animateTexts and setProgress only adjust those elements, so buildLayout must run first. All
 * state is static and shared: LockScreen reads the strip lists and barSpacing, and ClockTicker
 * writes the texts.
 */
package app.device;

import static app.config.AppConfig.textColor;
import static app.effects.ParcelUtil.batteryCoverBitmap;
import static app.effects.ParcelUtil.batteryLevelBitmap;
import static app.effects.ParcelUtil.chainRightBitmap;
import static app.effects.ParcelUtil.easeValue;
import static app.effects.ParcelUtil.fontTypeface;
import static app.effects.ParcelUtil.chainLeftBitmap;
import static app.effects.ParcelUtil.screenHeight;
import static app.effects.ParcelUtil.screenWidth;
import static app.effects.ParcelUtil.frontBitmap;

import android.graphics.Paint;

import app.graphics.ImageSprite;
import app.graphics.Shape;
import app.graphics.Sprite;
import app.graphics.TextLayer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public final class GameScene {
	/**
	 * Number of strip rows. LockScreen derives strip height from the list size, so both follow
	 * this value.
	 */
	private static int barCount = 30;
	/**
	 * LockScreen reads these lists. The right list holds one strip more than the left.
	 */
	public static List<ImageSprite> leftBars, rightBars;
	public static double barSpacing;

	private static Shape panel;
	private static Sprite gauge;
	private static double gaugeWidth;
	private static TextLayer percentText;
	private static ImageSprite gaugeImage;
	private static Shape infoPanel;
	public static TextLayer timeText, secondsText, dateText;
	static Calendar now;

	/**
	 * Each call creates new lists and adds a fresh set of children to the scene background without
	 * removing the earlier ones.
	 */
	public static void buildLayout() {
		// With screenWidth 1080 this gives barSpacing 36 and lineSpacing 12. Shifting each half
		// outward by lineSpacing leaves a 24 pixel gap at the center.
		barSpacing = screenWidth / barCount;

		double lineSpacing = screenWidth / (barCount * 3);

		leftBars = new ArrayList<ImageSprite>();
		rightBars = new ArrayList<ImageSprite>();

		double barWidth = screenWidth / 2.0d;
		double barHeight = screenHeight / barCount;
		// The crops cover half the bitmap's width and one row's share of its height, so each strip
		// shows its own slice of the image.
		double cropWidth = frontBitmap.getWidth() / 2;
		double cropHeight = frontBitmap.getHeight() / barCount;

		for (int i = 0; i < barCount; i++) {
			Shape mask = new Shape(0, i * cropHeight, cropWidth, cropHeight);
			ImageSprite leftBar = new ImageSprite(-lineSpacing, i * barHeight, barWidth, barHeight, mask, frontBitmap);
			leftBars.add(leftBar);
			SolreZo.LockScreenScene.getBackground().addChild(leftBar);

			// The chain piece must be each strip's first child, because layoutBars fetches it with
			// getChildren().get(0).
			Sprite dot = new Sprite(0, 0, barHeight * 2, barHeight, chainLeftBitmap);
			dot.setX(leftBar.getWidth() - dot.getWidth() + lineSpacing + barSpacing);

			leftBar.addChild(dot);
		}

		// Right strips start half a row higher, so they interleave with the left ones. With
		// screenHeight 1200 rows are 40 tall and strip i sits at 40i - 20, so the extra strip,
		// index 30, starts at 1180 and covers the bottom edge.
		for (int i = 0; i < barCount + 1; i++) {
			Shape mask = new Shape(cropWidth, i * cropHeight - cropHeight / 2.0D, cropWidth, cropHeight);
			ImageSprite rightBar = new ImageSprite(barWidth + lineSpacing, i * barHeight - barHeight / 2, barWidth, barHeight, mask, frontBitmap);
			rightBars.add(rightBar);
			SolreZo.LockScreenScene.getBackground().addChild(rightBar);

			Sprite dot = new Sprite(0, 0, barHeight * 2, barHeight, chainRightBitmap);
			dot.setX(-lineSpacing - barSpacing);
			rightBar.addChild(dot);
		}

		// The panel has no size and only groups the texts, which are stacked by their y values 0,
		// screenWidth / 10 and screenWidth / 6.
		infoPanel = new Shape(screenWidth / 100.0, screenWidth / 4.0, 0, 0);

		timeText = new TextLayer(screenWidth / 50.0, 0, 0, screenWidth / 4.0, "");
		secondsText = new TextLayer(screenWidth / 36.0, screenWidth / 10.0, 0, screenWidth / 4.0, "10:05");

		dateText = new TextLayer(screenWidth / 36.0, screenWidth / 6.0, 0, screenWidth / 4.0, "");

		timeText.setTextSize(screenWidth / 6.0);
		timeText.setColor(textColor);
		timeText.setAlign(Paint.Align.LEFT);
		timeText.setTypeface(fontTypeface);

		secondsText.setTextSize(screenWidth / 10.0);
		secondsText.setAlign(Paint.Align.LEFT);
		secondsText.setColor(textColor);
		secondsText.setTypeface(fontTypeface);

		dateText.setTextSize(screenWidth / 16.0);
		dateText.setColor(textColor);
		dateText.setAlign(Paint.Align.LEFT);
		dateText.setTypeface(fontTypeface);

		infoPanel.addChild(timeText);
		infoPanel.addChild(secondsText);
		infoPanel.addChild(dateText);

		SolreZo.LockScreenScene.getBackground().addChild(infoPanel);

		// The clock texts refresh whenever timeText's tick listeners fire.
		timeText.addTickListener(new ClockTicker());

		// The gauge is 35% of the screen width wide and half that tall. setProgress scales the
		// fill relative to gaugeWidth.
		gaugeWidth = screenWidth * 0.35d;
		panel = new Shape(screenWidth / 40.0, screenWidth * 0.8d, screenWidth / 2.0, 0);
		SolreZo.LockScreenScene.getBackground().addChild(panel);

		gauge = new Sprite(0, 0, gaugeWidth, gaugeWidth / 2, batteryCoverBitmap);
		panel.addChild(gauge);

		// The mask starts over the whole fill bitmap, and setProgress narrows it to show only
		// part.
		Shape mask = new Shape(0, 0, batteryLevelBitmap.getWidth(), batteryLevelBitmap.getHeight());
		gaugeImage = new ImageSprite(0, 0, gauge.getWidth(), gauge.getHeight(), mask, batteryLevelBitmap);
		panel.addChild(gaugeImage);

		percentText = new TextLayer(0, gaugeImage.getRelativeBottom(), gauge.getWidth(), gauge.getHeight(), "50%");
		percentText.setColor(textColor);
		percentText.setTextSize(screenWidth / 8.0);
		percentText.setTypeface(fontTypeface);
		panel.addChild(percentText);
	}

	// Slides and fades each text out once the given position passes its top.
	public static void animateTexts(double top) {
		// Each element below uses passed, how far the position has gone past its top. Once that
		// reaches unlockThreshold nothing is updated, so the element keeps its last eased x and
		// alpha. Above its top it snaps back to its resting x and full alpha.
		if (top >= timeText.getTop()) {
			double passed = top - timeText.getTop();
			// With screenWidth 1080 and unlockThreshold 550, x eases from 21.6 to -540 over the
			// first 550 of travel past the top.
			double restX = (screenWidth / 50.0);
			double hiddenX = -screenWidth / 2;
			if (passed < LockScreen.unlockThreshold) {
				timeText.setX(easeValue(LockScreen.easeType, passed, restX, hiddenX, LockScreen.unlockThreshold));
			}

			// Alpha is set only while passed is under half the threshold, yet its easing spans
			// threshold / 1.4. Updates therefore stop at about 70% of that span.
			if (passed < LockScreen.unlockThreshold / 2.0) {
				timeText.setAlpha(easeValue(LockScreen.easeType, passed, 255, 0, LockScreen.unlockThreshold / 1.4d));
			}
		} else {
			timeText.setX(screenWidth / 50.0);
			timeText.setAlpha(255);
		}

		if (top >= secondsText.getTop()) {
			double passed = top - secondsText.getTop();
			double restX = (screenWidth / 36.0);
			double hiddenX = -screenWidth / 2;
			if (passed < LockScreen.unlockThreshold) {
				secondsText.setX(easeValue(LockScreen.easeType, passed, restX, hiddenX, LockScreen.unlockThreshold));
				// The alpha check sits inside the x check here. While the threshold is positive
				// this gives the same result as for timeText.
				if (passed < LockScreen.unlockThreshold / 2.0) {
					secondsText.setAlpha(easeValue(LockScreen.easeType, passed, 255, 0, LockScreen.unlockThreshold / 1.4d));
				}
			}
		} else {
			secondsText.setX(screenWidth / 36.0);
			secondsText.setAlpha(255);
		}

		if (top >= dateText.getTop()) {
			double passed = top - dateText.getTop();
			double restX = (screenWidth / 36.0);
			double hiddenX = -screenWidth / 2;
			if (passed < LockScreen.unlockThreshold) {
				dateText.setX(easeValue(LockScreen.easeType, passed, restX, hiddenX, LockScreen.unlockThreshold));
				if (passed < LockScreen.unlockThreshold / 2.0) {
					dateText.setAlpha(easeValue(LockScreen.easeType, passed, 255, 0, LockScreen.unlockThreshold / 1.4d));
				}
			}
		} else {
			dateText.setX(screenWidth / 36.0);
			dateText.setAlpha(255);
		}

		// Cover and fill share one eased x and alpha, so the fill stays aligned over the cover.
		if (top >= gauge.getTop()) {
			double passed = top - gauge.getTop();
			double restX = (screenWidth / 36.0);
			double hiddenX = -screenWidth / 2;
			if (passed < LockScreen.unlockThreshold) {
				double x = easeValue(LockScreen.easeType, passed, restX, hiddenX, LockScreen.unlockThreshold);
				gauge.setX(x);
				gaugeImage.setX(x);
				if (passed < LockScreen.unlockThreshold / 2.0) {
					double alpha = easeValue(LockScreen.easeType, passed, 255, 0, LockScreen.unlockThreshold / 1.4d);
					gauge.setAlpha(alpha);
					gaugeImage.setAlpha(alpha);
				}
			}
		} else {
			gauge.setX(screenWidth / 36.0);
			gauge.setAlpha(255);
			gaugeImage.setX(screenWidth / 36.0);
			gaugeImage.setAlpha(255);
		}

		if (top >= percentText.getTop()) {
			double passed = top - percentText.getTop();
			double restX = (screenWidth / 36.0);
			double hiddenX = -screenWidth / 2;
			if (passed < LockScreen.unlockThreshold) {
				percentText.setX(easeValue(LockScreen.easeType, passed, restX, hiddenX, LockScreen.unlockThreshold));
				if (passed < LockScreen.unlockThreshold / 2.0) {
					percentText.setAlpha(easeValue(LockScreen.easeType, passed, 255, 0, LockScreen.unlockThreshold / 1.4d));
				}
			}
		} else {
			percentText.setX(screenWidth / 36.0);
			percentText.setAlpha(255);
		}
	}

	/**
	 * value is a percentage. The text truncates it toward zero, so 42.7 shows "42%", while the
	 * widths use the full value.
	 */
	public static void setProgress(double value) {
		double d = value / 100.0D;

		percentText.setText(new StringBuilder().append((int) value).append("%").toString());

		// 3% of the gauge always stays visible
		gaugeImage.mask.setWidth((gaugeImage.getBottom().getWidth() * (0.97d) * d) + (gaugeImage.getBottom().getWidth() * 0.03d));
		gaugeImage.setWidth((d * (gaugeWidth * (0.97d)) + (gaugeWidth * 0.03d)));
	}
}
