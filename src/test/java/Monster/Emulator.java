package Monster;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.ui.DisplayRepaintListener;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.MutableImage;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;
import org.microemu.util.MemoryRecordStoreManager;

/** Runs MonsterCaves in-process under MicroEmulator, wired as its Headless mode does, and paints it frame by frame. */
class Emulator {
    /**
     * Raw key codes are passed straight to keyPressed. The screens map UP to FIRE through game
     * actions and match -7 directly.
     */
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, RIGHT_SOFT = -7;

    /**
     * Set up once per JVM and shared by every session; fresh() only renews the record store.
     */
    private static Common common;

    MonsterCaves midlet;
    final Image screen = Image.createImage(128, 160);

    /** A new emulator session with empty RecordStores. */
    static Emulator fresh() {
        if (common == null) {
            // repaints paint nothing: every frame is the test's own, as the device would paint it
            final DisplayComponent component = new DisplayComponent() {
                public void addDisplayRepaintListener(DisplayRepaintListener listener) {}
                public void removeDisplayRepaintListener(DisplayRepaintListener listener) {}
                public MutableImage getDisplayImage() { return null; }
                public void repaintRequest(int x, int y, int width, int height) {}
            };
            final InputMethod input = new J2SEInputMethod();
            final FontManager fonts = new J2SEFontManager();
            EmulatorContext context = new EmulatorContext() {
                DeviceDisplay display = new J2SEDeviceDisplay(this);

                public DisplayComponent getDisplayComponent() { return component; }
                public InputMethod getDeviceInputMethod() { return input; }
                public DeviceDisplay getDeviceDisplay() { return display; }
                public FontManager getDeviceFontManager() { return fonts; }
                public InputStream getResourceAsStream(String name) { return Emulator.class.getResourceAsStream(name); }
                public boolean platformRequest(String url) { return false; }
            };
            common = new Common(context);
            List params = new ArrayList();
            params.add("--rms");
            params.add("memory");
            // the 128x160 keypad phone that the README's start command opens too
            common.initParams(params, new DeviceEntry("Monster Caves phone", null, "phone/device.xml", true, false),
                    J2SEDevice.class);
        }
        // Each fresh() gets empty in-memory stores. Several start() calls on one Emulator share
        // them, which is how data is kept across starts.
        common.setRecordStoreManager(new MemoryRecordStoreManager());
        return new Emulator();
    }

    /** Starts the MIDlet as the phone does and waits through the splash for the main menu. */
    AMenu start() throws Exception {
        launch();
        return waitFor(AMenu.class);
    }

    /** Builds the MIDlet in a thread of its own, so that it gets a MIDlet context of its own, and starts it. */
    void launch() throws Exception {
        Thread builder = new Thread() {
            public void run() {
                midlet = new MonsterCaves();
            }
        };
        builder.start();
        // The join makes sure midlet is set before startApp runs on it.
        builder.join();
        MIDletBridge.getMIDletAccess(midlet).startApp();
    }

    Displayable current() {
        return Display.getDisplay(midlet).getCurrent();
    }

    /** Paints the current screen, as the device does, until a screen of the given type shows. */
    <T> T waitFor(Class<T> type) throws Exception {
        // Gives up after 200 rounds of at least 50 ms, about 10 s.
        for (int i = 0; i < 200; i++) {
            Displayable shown = current();
            // A screen is made current before it is shown, so both must hold.
            if (type.isInstance(shown) && shown.isShown()) {
                Thread.sleep(50); // its showNotify runs before the first frame, as on the device
                return type.cast(shown);
            }
            frame();
            Thread.sleep(50);
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown, but " + current());
    }

    /** One frame of the current screen. */
    void frame() {
        // Every frame paints over the same 128x160 image, which the tests read back.
        Graphics g = screen.getGraphics();
        Displayable shown = current();
        // Other screens paint nothing here.
        if (shown instanceof WelcomeCanvas) {
            ((WelcomeCanvas) shown).paint(g);
        } else if (shown instanceof AMenu) {
            ((AMenu) shown).paint(g);
        } else if (shown instanceof DataForm) {
            ((DataForm) shown).paint(g);
        } else if (shown instanceof Game_Draw) {
            ((Game_Draw) shown).paint(g);
        }
    }

    void frames(int n) {
        for (int i = 0; i < n; i++) {
            frame();
        }
    }

    /** Moves the menu's selection to item with UP/DOWN and fires it; the monster walks off before it runs. */
    void choose(AMenu menu, int item) throws Exception {
        while (menu.getSelectedIndex() < item) {
            menu.keyPressed(DOWN);
        }
        while (menu.getSelectedIndex() > item) {
            menu.keyPressed(UP);
        }
        menu.keyPressed(FIRE);
        // Up to 20 paints while the monster walks; the chosen action only runs after that.
        for (int i = 0; i < 20 && menu.monsterflag; i++) {
            menu.paint(screen.getGraphics());
        }
        // Time for the chosen action to change the current screen.
        Thread.sleep(300);
    }

    static String labels(AMenu menu) {
        StringBuffer s = new StringBuffer();
        for (int i = 0; i < menu.size(); i++) {
            // Labels are joined with commas and no spaces, e.g. "NEW GAME,SOUND OFF,INFO,EXIT".
            s.append(i == 0 ? "" : ",").append(menu.items[i].label);
        }
        return s.toString();
    }
}
