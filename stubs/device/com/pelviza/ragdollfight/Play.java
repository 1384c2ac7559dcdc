// The start: runs the game on the device stand-in and plays the steps given in -Dsteps, printing the
// screen after the start and after each step (tap:X,Y swipe:X1,Y1,X2,Y2 key:NAME wait:S).
package com.pelviza.ragdollfight;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Play {
	@Test
	public void play() {
		Device device = new Device();
		device.run(1);
		System.out.println(device.screen());
		for (String step : System.getProperty("steps", "").trim().split("\\s+")) {
			if (step.isEmpty()) continue;
			String[] part = step.split(":", 2);
			String[] n = part[1].split(",");
			switch (part[0]) {
				case "tap" -> device.tap(Float.parseFloat(n[0]), Float.parseFloat(n[1]));
				case "swipe" -> device.swipe(Float.parseFloat(n[0]), Float.parseFloat(n[1]), Float.parseFloat(n[2]), Float.parseFloat(n[3]));
				case "key" -> device.key(KeyEvent.keyCodeFromString("KEYCODE_" + part[1]));
				case "wait" -> {}
				default -> throw new IllegalArgumentException(step);
			}
			device.run(part[0].equals("wait") ? Float.parseFloat(n[0]) : 1);
			System.out.println("> " + step + "\n" + device.screen());
		}
		device.close();
	}
}
