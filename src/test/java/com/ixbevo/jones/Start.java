package com.ixbevo.jones;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * The start: starts the backend stand-in, sets the SIM country (-Dsim=AE by default), launches the
 * manifest's MAIN/LAUNCHER Activity, waits for its requests, prints the screen's texts and saves
 * its picture as target/start.png. Run: mvn -q test -Dtest=Start [-Dsim=BH]
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends AppTest {

	@Test
	public void start() throws Exception {
		setSim(System.getProperty("sim", "AE"));
		Activity activity = launch();
		settle();
		System.out.println("=== " + activity.getClass().getSimpleName() + " shows:");
		View root = activity.getWindow().getDecorView();
		for (String t : texts(root)) {
			System.out.println("  " + t);
		}
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File("target", "start.png");
		FileOutputStream out = new FileOutputStream(png);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("=== screenshot: " + png.getPath());
	}
}
