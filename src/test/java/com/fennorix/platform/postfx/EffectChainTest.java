/*
 * Checks which post-processing passes a standalone EffectChain and the main scene's layers render,
 * and in what order, by reading shader pass names from the journal. The scene is taken from the
 * running game's entry. A desktop scene is built by swapping g.a for a moment.
 */
package com.fennorix.platform.postfx;

import static com.fennorix.platform.example.ExampleRun.frames;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fennorix.platform.GameTest;
import com.fennorix.platform.entry.MainScene;
import com.fennorix.platform.postfx.effects.OverlayEffect;
import com.fennorix.platform.postfx.effects.ShadowEffect;
import com.badlogic.gdx.Journal;
import com.badlogic.gdx.b_2;

import org.junit.Before;
import org.junit.Test;

import java.util.List;
import java.util.stream.Collectors;

public class EffectChainTest extends GameTest
{
	private MainScene scene;

	@Before
	public void findScene()
	{
		scene = (MainScene)game.getGameEntry().getScene();
	}

	/**
	 * Clears the journal, renders one frame and keeps the third word of each "shader pass" line,
	 * for example zoom from "shader pass zoom u_resolution=...".
	 */
	private List<String> passes()
	{
		Journal.lines.clear();
		frames(1);
		return Journal.lines.stream().filter(line -> line.startsWith("shader pass")).map(line -> line.split(" ")[2]).collect(Collectors.toList());
	}

	@Test
	public void enabledEffectsRenderInTheOrderAdded()
	{
		// Six enabled layers give six passes, two of which run the zoom shader.
		scene.overlayLayer.setEnabled(true);
		scene.mainLayer.setEnabled(true);
		scene.highQualityLayer.setEnabled(true);
		scene.shadowLayer.setEnabled(true);
		scene.glowLayer.setEnabled(true);
		scene.lowResLayer.setEnabled(true);
		assertEquals(List.of("overlay", "zoom", "zoom", "shadow", "animated", "lowres"), passes());

		// In this chain the listener is expected to run after the first pass and the blend set-up,
		// and before the second pass.
		EffectChain chain = new EffectChain(false);
		chain.setListener(() -> Journal.log("beforeRender"));
		chain.addEffect(new OverlayEffect());
		chain.addEffect(new ShadowEffect(480, 320));
		Journal.lines.clear();
		chain.render();
		assertEquals(List.of("shader pass overlay", "glEnable 3042", "glBlendFunc 770,771", "beforeRender", "shader pass shadow u_resolution=480.0,320.0"),
				Journal.lines);
	}

	@Test
	public void onlyEnabledEffectsRunAndResetPutsTheLowResLayerBack()
	{
		// With no layer enabled, the scene must report not running and render no pass.
		assertFalse(scene.isRunning());
		assertEquals(List.of(), passes());

		scene.glowLayer.setEnabled(true);
		assertTrue(scene.isRunning());
		assertEquals(List.of("animated"), passes());
		// Only the prefix of u_time is fixed, because its fraction depends on elapsed time.
		assertTrue(Journal.lines.stream().anyMatch(line -> line.startsWith("shader pass animated u_resolution=480.0,320.0 u_time=0.")));

		// After reset the low-res pass is back alongside glow, at 120x80, a quarter of 480x320 in
		// each direction.
		scene.reset();
		assertEquals(List.of("animated", "lowres"), passes());
		assertTrue(Journal.lines.contains("shader pass lowres u_resolution=120.0,80.0"));
	}

	@Test
	public void onDesktopTheChainIsPremultipliedAndTheSecondZoomVeryHigh()
	{
		// g.a reports Desktop only while this scene is built and is then restored to the game. The
		// expected lines show blend 1,771 and 16 zoom samples on this path.
		com.badlogic.gdx.g.a = () -> b_2.Desktop;
		MainScene desktop = new MainScene();
		com.badlogic.gdx.g.a = game;
		desktop.lowResLayer.setEnabled(false);
		desktop.highQualityLayer.setEnabled(true);
		Journal.lines.clear();
		// update() renders directly without frames(), so the journal holds only this scene's
		// lines.
		desktop.update();
		assertEquals(List.of("glEnable 3042", "glBlendFunc 1,771",
				"shader pass zoom u_resolution=480.0,320.0 u_origin=240.0,160.0 u_zoom=1.0 u_strength=0.0 u_samples=16.0"), Journal.lines);
	}
}
