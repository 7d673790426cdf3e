package app.device;

import static app.effects.ParcelUtil.moreAppsBitmap;
import static app.effects.ParcelUtil.zipperBitmap;
import static app.effects.ParcelUtil.settingBitmap;
import static app.effects.ParcelUtil.easeValue;
import static app.effects.ParcelUtil.checkBoxBitmap;
import static app.effects.ParcelUtil.screenHeight;
import static app.effects.ParcelUtil.screenWidth;
import static app.effects.ParcelUtil.checkSliderBitmap;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;

import app.codes.StatusCodes;
import app.easing.EaseType;
import app.effects.Fader;
import app.effects.ParcelUtil;
import app.effects.Swing;
import app.graphics.ImageSprite;
import app.graphics.Shape;
import app.graphics.Shape.TickListener;
import app.graphics.Shape.ClickListener;
import app.graphics.Shape.DragListener;
import app.graphics.Shape.ReleaseListener;
import app.graphics.Sprite;
import com.mehuljoisar.lockscreen.MainActivity;

public final class LockScreen {
	// How the bars react to the slider: moved, resized or laid out with easing.
	public static final class Mode {
		static {
			MODE_SLIDE = 1;
			MODE_RESIZE = 2;
			MODE_LAYOUT = 3;
		}

		protected Mode() {
		}

		public static final int MODE_LAYOUT;

		public static final int MODE_RESIZE;
		public static final int MODE_SLIDE;
	}

	public static int mode = Mode.MODE_LAYOUT;

	public static Shape overlay;
	public static int easeType = EaseType.SOFT_OUT;

	private static Shape settingsPanel;

	private static Sprite toggleBar;

	private static Sprite toggleKnob;

	private static Sprite settingsButton;
	private static Sprite marketButton;

	public static Sprite slider;
	static double previousTop = 0.0d;
	private static double waveAmplitude = 40.0d;
	static Swing activeTween;
	static boolean dragging = false;
	public static int unlockThreshold = 550;

	/**
	 * This targets toggleKnob at the right end of toggleBar and stores "0", while unlock stores "1".
	 * Readers of "LSISactive" must compare against these strings.
	 */
	public static void lock() {
		MainActivity.enabled = false;
		new Swing(LockScreen.toggleKnob, LockScreen.toggleBar.getWidth() - LockScreen.toggleKnob.getWidth(), 0, 200, EaseType.EASE_OUT, 0.0);
		ParcelUtil.writePref("LSISactive", "0");
	}

	/**
	 * When flag is false, state and preference are updated without moving the icon.
	 */
	public static void unlock(boolean flag) {
		if (flag) {
			new Swing(LockScreen.toggleKnob, 0, 0, 200, EaseType.EASE_OUT, 0.0);
		}
		MainActivity.enabled = true;
		ParcelUtil.writePref("LSISactive", "1");
	}

	public static void moveBars(double x) {
		for (int i = 0; i < GameScene.leftBars.size(); i++) {
			ImageSprite leftBar = GameScene.leftBars.get(i);
			// Bars whose top x has passed shift left by the distance passed, so a top of 100 and x
			// at 160 give x = -60 - barSpacing.
			if (x > leftBar.getTop()) {
				leftBar.setX((leftBar.getTop() - x) - GameScene.barSpacing);
			} else {
				leftBar.setX(-GameScene.barSpacing);
				leftBar.depth = 0;
			}
		}

		for (int i = 0; i < GameScene.rightBars.size(); i++) {
			ImageSprite rightBar = GameScene.rightBars.get(i);
			if (x > rightBar.getTop()) {
				rightBar.setX((screenWidth / 2) + x - rightBar.getTop() + GameScene.barSpacing);
			} else {
				rightBar.setX((screenWidth / 2) + GameScene.barSpacing);
			}
		}
	}

	public static void resizeBars(double x) {
		// Height shrinks linearly from baseHeight at the bar's top to 0 at screenHeight. For
		// example, with screenHeight 1200 baseHeight is 40, and a top of 600 with x at 900 gives 20.
		double baseHeight = screenHeight / GameScene.leftBars.size();
		for (int i = 0; i < GameScene.leftBars.size(); i++) {
			ImageSprite leftBar = GameScene.leftBars.get(i);
			if (x > leftBar.getTop()) {
				double height = baseHeight - ((x - leftBar.getTop()) / (screenHeight - leftBar.getTop())) * baseHeight;
				leftBar.setHeight(height);
			} else {
				leftBar.setHeight(baseHeight);
			}
		}

		for (int i = 0; i < GameScene.rightBars.size(); i++) {
			ImageSprite rightBar = GameScene.rightBars.get(i);
			// Right bars start shrinking only once x passes their middle, but the ratio is still
			// measured from their top.
			if (x > rightBar.getTop() + rightBar.getHeight() / 2.0) {
				double height = baseHeight - ((x - rightBar.getTop()) / (screenHeight - rightBar.getTop())) * baseHeight;
				rightBar.setHeight(height);
			} else {
				rightBar.setHeight(baseHeight);
			}
		}
	}

	public static void layoutBars(double top) {
		GameScene.animateTexts(top);
		for (int i = 0; i < GameScene.leftBars.size(); i++) {
			ImageSprite leftBar = GameScene.leftBars.get(i);
			Sprite dot = (Sprite) leftBar.getChildren().get(0);
			if (top > leftBar.getTop()) {
				// Width follows easeValue over screenHeight / 2 of travel past the bar's top, then
				// stays pinned at barSpacing.
				double width = easeValue(easeType, (top - leftBar.getTop()), (screenWidth) / 2.0, GameScene.barSpacing,
						screenHeight / 2);
				if (top - leftBar.getTop() > screenHeight / 2) {
					leftBar.setWidth(GameScene.barSpacing);
				} else {
					leftBar.setWidth(width);
				}
				// Mask width is the same fraction of the bitmap as the bar's width is of
				// screenWidth. At rest, screenWidth / 2 gives half the bitmap, which matches the
				// crop made in buildLayout.
				leftBar.mask.setWidth(
						((leftBar.getWidth() / screenWidth) * leftBar.getBottom().getWidth()));
				dot.setX((leftBar.getRight() - dot.getWidth()) + GameScene.barSpacing);

				// The dot tilts toward -waveAmplitude while it is right of screenWidth / 4. After
				// that it eases back to 0, using the travel beyond screenHeight / 4.
				if (dot.getLeft() > screenWidth / 4) {
					dot.setRotation(easeValue(easeType, (top - leftBar.getTop()), 0, -waveAmplitude,
							(screenHeight / 2) / 2));
				} else if ((top - leftBar.getTop()) < (screenHeight / 2)) {
					dot.setRotation(easeValue(
							easeType, (((top - leftBar.getTop())) - ((screenHeight / 2) / 2)), -waveAmplitude, 0,
							(screenHeight / 2) / 2));
				} else {
					dot.setRotation(0);
				}
			} else {
				leftBar.setWidth(screenWidth / 2.0);
				leftBar.mask.setWidth((leftBar.getBottom().getWidth() / 2));
				dot.setX((leftBar.getRight() - dot.getWidth()) + GameScene.barSpacing);
				dot.setRotation(0);
			}
		}

		for (int i = 0; i < GameScene.rightBars.size(); i++) {
			ImageSprite rightBar = GameScene.rightBars.get(i);
			Sprite dot = (Sprite) rightBar.getChildren().get(0);

			if (top > rightBar.getTop()) {
				double x = easeValue(easeType, (top - rightBar.getTop()), (screenWidth) / 2.0 + GameScene.barSpacing,
						screenWidth, screenHeight / 2);
				if (top - rightBar.getTop() > screenHeight / 2) {
					rightBar.setX(screenWidth);
				} else {
					rightBar.setX(x);
				}

				// The mask's x follows the bar's left edge as a fraction of screenWidth, so the crop
				// slides across the bitmap along with the bar.
				rightBar.mask.setX((rightBar.getLeft() / screenWidth)
						* rightBar.getBottom().getWidth() - 1);
				if (rightBar.getCenterX() < ((screenWidth / 4) * 3)) {
					dot.setRotation(easeValue(easeType, (top - rightBar.getTop()), 0, (waveAmplitude),
							(screenHeight / 2) / 2));
				} else if (rightBar.getLeft() < screenWidth) {
					dot.setRotation(easeValue(
							easeType, ((top - rightBar.getTop()) - ((screenHeight / 2) / 2)), waveAmplitude, 0,
							(screenHeight / 2) / 2));
				} else {
					dot.setRotation(0);
				}
			} else {
				rightBar.setX((screenWidth / 2.0) + GameScene.barSpacing);
				rightBar.setWidth(screenWidth / 2.0);
				rightBar.mask.setX((rightBar.getLeft() / screenWidth)
						* rightBar.getBottom().getWidth() - 1);
				dot.setRotation(0);
			}
		}
	}

	static void hideSettings() {
		new Swing(SolreZo.LockScreenScene.getBackground(), 0, SolreZo.LockScreenScene.getBackground().getTop(), 0, 0, 200,
				EaseType.EASE_OUT, 0.0);
		new Fader(overlay, overlay.getAlpha(), 0, 200, StatusCodes.CODE_30);
	}

	static void showSettings() {
		// This moves root down to screenWidth / 6, which brings settingsPanel (placed just above at
		// -screenWidth / 6) into view. It also dims overlay to alpha 170.
		new Swing(SolreZo.LockScreenScene.getBackground(), 0, SolreZo.LockScreenScene.getBackground().getTop(), 0,
				screenWidth / 6.0, 200, EaseType.EASE_OUT, 0.0);
		new Fader(overlay, overlay.getAlpha(), 170, 150, StatusCodes.CODE_30);
		overlay.addClickListener(new ClickListener() {
			@Override
			public void onClick() {
				// Removing itself makes the listener one-shot, so repeated showSettings calls do not
				// stack undo handlers.
				overlay.removeClickListener(this);
				hideSettings();
			}
		});
	}

	public static void slideIn() {
		activeTween = new Swing(slider, slider.getLeft(), screenHeight * 2, unlockThreshold, EaseType.CIRC_IN_OUT,
				0.0);
	}

	public static void slideOut() {
		activeTween = new Swing(slider, slider.getLeft(), 0, unlockThreshold / 2, EaseType.CIRC_IN_OUT, 0.0);
	}

	public static void setup() {
		slider = new Sprite(0, 0, screenWidth / 7.0, screenWidth / 4.0, zipperBitmap);
		SolreZo.LockScreenScene.getBackground().addChild(slider);
		slider.setX(((screenWidth / 2) - (slider.getWidth() / 2.0)));
		slider.addClickListener(new ClickListener() {
			@Override
			public void onClick() {
				dragging = true;
				if (activeTween != null) {
					activeTween.kill();
				}
			}
		});

		slider.addReleaseListener(new ReleaseListener() {
			@Override
			public void onRelease() {
				dragging = false;
				// Past screenHeight / 4 and not moving back up, the slider is sent toward screenHeight * 2
				// over unlockThreshold. Otherwise it returns to 0 in half that time.
				if (slider.getTop() > (screenHeight / 4)) {
					if (slider.getTop() >= previousTop) {
						slideIn();
					} else {
						slideOut();
					}
				} else {
					slideOut();
				}
			}
		});

		slider.addDragListener(new DragListener() {
			@Override
			public void onDrag(Shape shape, double touchY) {
				// While held, the slider is centered on touchY. Values up to half its height
				// are ignored, so this step never gives it a negative top. previousTop keeps the
				// previous top, so the release listener can tell the direction of movement.
				if (dragging && touchY > shape.getHeight() / 2.0) {
					previousTop = shape.getTop();
					shape.setY(touchY - shape.getHeight() / 2.0);
				}
			}
		});

		slider.addTickListener(new TickListener() {
			@Override
			public void onTick(Shape shape) {
				// Any other mode value leaves the bars alone, but the backdrop alpha is still
				// updated.
				if (mode == Mode.MODE_SLIDE) {
					moveBars(shape.getTop());
				} else if (mode == Mode.MODE_RESIZE) {
					resizeBars(shape.getTop());
				} else if (mode == Mode.MODE_LAYOUT) {
					layoutBars(shape.getTop());
				}
				double alpha = ClockTicker.backdropSprite.getAlpha();
				// Alpha runs from 50 at top 0 to 225 at screenHeight / 2. It is capped at 255, which is
				// reached near 0.59 * screenHeight.
				alpha = (50 + (shape.getTop() / ((screenHeight / 2)) * 175));
				if (alpha > 255) {
					alpha = 255;
				}
				ClockTicker.backdropSprite.setAlpha(alpha);
			}
		});

		settingsButton = new Sprite(0, 0, screenWidth / 8.0, screenWidth / 8.0, settingBitmap);
		settingsButton.setX(screenWidth - settingsButton.getWidth());
		settingsButton.setAlpha(200);
		SolreZo.LockScreenScene.getBackground().addChild(settingsButton);

		marketButton = new Sprite(0, 0, screenWidth / 6.0, screenWidth / 6.0, moreAppsBitmap);
		marketButton.setAlpha(200);
		SolreZo.LockScreenScene.getBackground().addChild(marketButton);

		overlay = new Shape(0, 0, screenWidth, screenHeight);
		overlay.setColor(Color.BLACK);
		overlay.setAlpha(0);
		SolreZo.LockScreenScene.getBackground().addChild(overlay);

		settingsButton.addClickListener(new ClickListener() {
			@Override
			public void onClick() {
				showSettings();
			}
		});

		marketButton.addClickListener(new ClickListener() {
			// Opens the publisher's page in the store app, or in the browser when no store app exists.
			private boolean openPublisherPage(Context context, String publisher) {
				boolean wentToMarket;
				try {
					context.startActivity(
							new Intent("android.intent.action.VIEW", Uri.parse("market://search?q=pub:" + publisher)));
					wentToMarket = true;
				} catch (ActivityNotFoundException exception) {
					context.startActivity(new Intent("android.intent.action.VIEW",
							Uri.parse("https://play.google.com/store/search?q=pub:" + publisher)));
					wentToMarket = false;
				}
				return wentToMarket;
			}

			@Override
			public void onClick() {
				MainActivity activity = MainActivity.instance;

				openPublisherPage(activity, "Sample+Developer");

				activity.closeActivity();
			}
		});

		settingsPanel = new Shape(0, -screenWidth / 6, screenWidth, screenWidth / 6, Color.WHITE);

		toggleBar = new Sprite(0, 0, screenWidth / 3, screenWidth / 6, checkBoxBitmap);

		toggleKnob = new Sprite(0, 0, screenWidth / 6, screenWidth / 6, checkSliderBitmap);

		settingsPanel.addChild(toggleBar);

		toggleBar.addChild(toggleKnob);

		toggleBar.setX((screenWidth / 2) - (toggleBar.getWidth() / 2.0));

		SolreZo.LockScreenScene.getBackground().addChild(settingsPanel);

		toggleBar.addClickListener(new ClickListener() {
			@Override
			public void onClick() {
				if (MainActivity.enabled) {
					lock();
				} else {
					unlock(true);
				}
			}
		});
	}
}
