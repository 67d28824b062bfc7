package Monster;

import org.microemu.app.Main;
import org.microemu.device.ui.EventDispatcher;

/** Opens MicroEmulator's window at a phone's pace: at most 20 frames a second, which its Swing app never sets. */
public class Phone {
    public static void main(String[] args) {
        // Set before Main starts, so the cap is in place when the window opens.
        EventDispatcher.maxFps = 20;
        Main.main(args);
    }
}
