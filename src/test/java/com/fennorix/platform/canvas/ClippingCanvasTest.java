/*
 * Checks ClippingCanvas through the lines it writes to the engine journal on a 480 x 320 screen.
 * It covers how positions flip to a bottom-up y, how sprites scale, rotate, tint and clip, and
 * where text of each anchor lands. It also covers shapes and arcs, and how the clip, the saved
 * clip and the translation combine. Each test reads and clears the journal through drawn(), so
 * every assertion covers only the calls since the last one.
 */
package com.fennorix.platform.canvas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fennorix.platform.GameTest;
import com.badlogic.gdx.Journal;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class ClippingCanvasTest extends GameTest
{
	private static final String SPRITE = "draw configs/startup.jpg at ";

	private ClippingCanvas canvas;
	private Region region;

	@Before
	public void makeCanvas()
	{
		canvas = new ClippingCanvas();
		// The screen size is set before init, and the journal is cleared after the region loads so
		// that tests see only their own drawing.
		canvas.setScreenSize(480, 320);
		canvas.init();
		region = ResourceCache.getInstance().getRegion("configs/startup.jpg");
		Journal.lines.clear();
	}

	private List<String> drawn()
	{
		List<String> lines = new ArrayList<>(Journal.lines);
		Journal.lines.clear();
		return lines;
	}

	private void sprite(int x, int y, int mapIndex, float scale, int rotation, int alpha)
	{
		// Always the 50 x 40 part at the region's origin, with the same scale on both axes and no
		// origin offset.
		canvas.drawRegion(region, x, y, 0, 0, 50, 40, mapIndex, scale, scale, (short)rotation, (short)0, (short)0, (byte)alpha);
	}

	@Test
	public void spritesTransformScaleAndTint()
	{
		// Untinted at 10,20: the expected y is 320 - 20 - 40 = 260, the sprite's lower edge
		// counted up from the bottom.
		sprite(10, 20, 0, 1, 0, -1);
		// Scale 2 doubles the drawn height to 80, so the expected y drops to 320 - 20 - 80 = 220
		// while the listed size stays 50x40.
		sprite(10, 20, 0, 2, 0, -1);
		sprite(10, 20, 1, 1, 30, -1);
		// The tint alpha 0xC8 is 200, and 200/255 ≈ 0.78. With sprite alpha 128 it becomes 0.78 ×
		// 128/255 ≈ 0.39, while alpha -1 keeps 0.78.
		canvas.setTintColor(0xC8FF0000);
		sprite(10, 20, 0, 1, 0, 128);
		sprite(10, 20, 0, 1, 0, -1);
		assertEquals(List.of(
				SPRITE + "10.0,260.0 origin 0.0,0.0 size 50.0x40.0 scale 1.0,1.0 rotation 0.0 source 0,0 50x40 flip false,false color 1.00,1.00,1.00,1.00",
				SPRITE + "10.0,220.0 origin 0.0,0.0 size 50.0x40.0 scale 2.0,2.0 rotation 0.0 source 0,0 50x40 flip false,false color 1.00,1.00,1.00,1.00",
				SPRITE + "10.0,300.0 origin 0.0,0.0 size 50.0x40.0 scale 1.0,1.0 rotation 240.0 source 0,0 50x40 flip true,true color 1.00,1.00,1.00,1.00",
				SPRITE + "10.0,260.0 origin 0.0,0.0 size 50.0x40.0 scale 1.0,1.0 rotation 0.0 source 0,0 50x40 flip false,false color 1.00,0.00,0.00,0.39",
				SPRITE + "10.0,260.0 origin 0.0,0.0 size 50.0x40.0 scale 1.0,1.0 rotation 0.0 source 0,0 50x40 flip false,false color 1.00,0.00,0.00,0.78"),
				drawn());
	}

	@Test
	public void spritesAreClippedToTheRect()
	{
		// 10 units off the left edge: the expected draw starts at x 0 with the first 10 source
		// pixels cut, leaving 40 wide.
		sprite(-10, 0, 0, 1, 0, -1);
		// At scale 2 the same 10 units are 5 source pixels, leaving 45; the y is 320 - 80 = 240.
		sprite(-10, 0, 0, 2, 0, -1);
		// A sprite starting at x 480, or ending at y 0, lies wholly outside the screen, so these
		// two draw nothing.
		sprite(480, 0, 0, 1, 0, -1);
		sprite(0, -40, 0, 1, 0, -1);
		assertEquals(List.of(
				SPRITE + "0.0,280.0 origin 0.0,0.0 size 40.0x40.0 scale 1.0,1.0 rotation 0.0 source 10,0 40x40 flip false,false color 1.00,1.00,1.00,1.00",
				SPRITE + "0.0,240.0 origin 0.0,0.0 size 45.0x40.0 scale 2.0,2.0 rotation 0.0 source 5,0 45x40 flip false,false color 1.00,1.00,1.00,1.00"),
				drawn());
	}

	@Test
	public void textAnchorsCachedOutlinedAndScissor()
	{
		canvas.setColor(0xFFFFFFFF);
		// Anchor 0 at 100,100 lands at 100,220 after the flip. The other two flag sets are
		// expected to move it by -8,+8 and by -16,+16.
		canvas.drawText("Hi", 100, 100, 0);
		canvas.drawText("Hi", 100, 100, 1 | 2);
		canvas.drawText("Hi", 100, 100, 8 | 0x20);
		// The cached text's width is passed on as given; its y is 320 - 10 = 310.
		canvas.drawTextCached("Cached", 10, 10, 100, 16);
		canvas.drawTextOutlined("O", 50, 50, 0, 0xFF000000, 0xFFFFFFFF);
		List<String> lines = drawn();
		assertEquals(List.of("text \"Hi\" at 100.0,220.0 color 1.00,1.00,1.00,1.00", "text \"Hi\" at 92.0,228.0 color 1.00,1.00,1.00,1.00",
				"text \"Hi\" at 84.0,236.0 color 1.00,1.00,1.00,1.00", "text \"Cached\" at 10.0,310.0 width 100.0 color 1.00,1.00,1.00,1.00",
				"text \"O\" at 49.0,270.0 color 0.00,0.00,0.00,1.00"), lines.subList(0, 5));
		assertEquals("text \"O\" at 50.0,270.0 color 1.00,1.00,1.00,1.00", lines.get(8));

		// Clip 0,0 100x100 in screen units becomes a scissor in surface pixels. The 960 x 640
		// surface is twice the screen, so that gives 200x200 at y 640 - 200 = 440.
		canvas.pushClipRect(0, 0, 100, 100);
		// Text is not culled by the clip: "Clipped" at x 90 reaches past 100 and is still drawn,
		// with the scissor cutting it.
		canvas.drawText("Clipped", 90, 10, 0);
		canvas.drawText("Inside", 10, 10, 0);
		assertEquals(List.of("glScissor 0,440 200x200", "text \"Clipped\" at 90.0,310.0 color 1.00,1.00,1.00,1.00", "batch flush",
				"text \"Inside\" at 10.0,310.0 color 1.00,1.00,1.00,1.00"), drawn());
	}

	@Test
	public void shapesAndColours()
	{
		canvas.setColor(0xFFFF0000);
		// Each rect gets its own begin and end lines. The rect at 10,10 with height 20 lands at
		// 10, 320 - 10 - 20 = 290.
		canvas.fillRect(10, 10, 40, 20);
		canvas.drawRect(10, 10, 40, 20);
		// The black alpha replaces the red: 128/255 gives 0.50, and the fill is wrapped in a GL
		// enable and disable.
		canvas.setBlackAlpha(128);
		canvas.fillRect(0, 0, 10, 10);
		assertEquals(List.of("shapes begin FilledRectangle", "FilledRectangle at 10.0,290.0 size 40.0x20.0 color 1.00,0.00,0.00,1.00", "shapes end",
				"shapes begin Rectangle", "Rectangle at 10.0,290.0 size 40.0x20.0 color 1.00,0.00,0.00,1.00", "shapes end",
				"glEnable 3042", "shapes begin FilledRectangle", "FilledRectangle at 0.0,310.0 size 10.0x10.0 color 0.00,0.00,0.00,0.50",
				"shapes end", "glDisable 3042"), drawn());

		canvas.setColor(0xFF00FF00);
		// The centre 100,100 flips to 100,220. The first triangle's third corner is 10 · sin 1° ≈
		// 0.17 above the start, so the arc advances in one-degree steps.
		canvas.fillArc(100, 100, 10, 0, 90, false);
		List<String> arc = drawn();
		assertEquals(91, arc.size());
		assertEquals("FilledTriangle 100.0,220.0 110.0,220.0 110.0,220.2 color 0.00,1.00,0.00,1.00", arc.get(1));
		// With flip the arc turns the other way, so the same corner lies 0.17 below.
		canvas.fillArc(100, 100, 10, 0, 90, true);
		assertEquals("FilledTriangle 100.0,220.0 110.0,220.0 110.0,219.8 color 0.00,1.00,0.00,1.00", drawn().get(1));

		// A negative sweep or a zero radius draws nothing, not even a begin line.
		canvas.fillArc(100, 100, 10, 0, -1, false);
		canvas.fillArc(100, 100, 0, 0, 90, false);
		assertEquals(List.of(), drawn());
		canvas.fillArc(100, 100, 10, 0, 400, false);
		assertEquals(362, drawn().size());

		canvas.pushClipRect(0, 0, 100, 100);
		// An arc wholly outside the clip is skipped before any scissor is set; one that overlaps
		// the clip sets the scissor first.
		canvas.fillArc(200, 200, 10, 0, 90, false);
		assertEquals(List.of(), drawn());
		canvas.fillArc(100, 100, 10, 0, 90, false);
		assertEquals("glScissor 0,440 200x200", drawn().get(0));
	}

	@Test
	public void clipAndTranslate()
	{
		// The translation applies to the clip pushed after it, so the clip is expected at 10,20.
		// The later translate moves only the offset, to 15,25, and the saved clip is still the
		// whole screen.
		canvas.translate(10, 20);
		canvas.pushClipRect(0, 0, 100, 50);
		canvas.translate(5, 5);
		assertEquals(List.of(15, 25, 10, 20, 100, 50, 0, 0, 480, 320), List.of(canvas.getOffsetX(), canvas.getOffsetY(), canvas.getClipX(),
				canvas.getClipY(), canvas.getClipWidth(), canvas.getClipHeight(), canvas.getSavedClipX(), canvas.getSavedClipY(),
				canvas.getSavedClipWidth(), canvas.getSavedClipHeight()));
		canvas.setColor(0xFFFFFFFF);
		// The rect at 0,0 with offset 15,25 lands at 15, 320 - 25 - 10 = 285. The rect at x 100
		// starts at 115, past the clip's right edge at 110.
		canvas.fillRect(0, 0, 10, 10);
		canvas.fillRect(100, 0, 10, 10);
		assertEquals("FilledRectangle at 15.0,285.0 size 10.0x10.0 color 1.00,1.00,1.00,1.00", drawn().get(1));

		canvas.restoreClip();
		assertEquals(List.of(0, 0, 480, 320), List.of(canvas.getClipX(), canvas.getClipY(), canvas.getClipWidth(), canvas.getClipHeight()));
		// Right and bottom 55,46 give a 50 x 40 clip. Restoring it sets the scissor at twice that:
		// x 10, y 640 - 12 - 80 = 548, 100x80.
		canvas.setSavedClip(5, 6, 55, 46);
		canvas.restoreClip();
		assertEquals(List.of(5, 6, 50, 40), List.of(canvas.getClipX(), canvas.getClipY(), canvas.getClipWidth(), canvas.getClipHeight()));
		assertTrue(drawn().contains("glScissor 10,548 100x80"));
	}
}
