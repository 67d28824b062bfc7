/*
 * Drives the launch, the main menu, its INFO submenu and the DataForm pages through the Emulator
 * with the keys a player presses, checking labels, selections, saved settings and painted pixels.
 * Each test gets a fresh emulator with empty RecordStores, and count lets this test and GameTest
 * check a painted frame by colour.
 */
package Monster;

import static org.junit.Assert.*;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

import org.junit.Test;

/** The start, the main menu and its INFO screens, driven by keys as a player presses them. */
public class MenuTest {

    Emulator emu = Emulator.fresh();

    @Test
    public void startShowsSplashThenMenuMovedWithUpAndDown() throws Exception {
        emu.launch();
        emu.waitFor(WelcomeCanvas.class);
        AMenu menu = emu.waitFor(AMenu.class);
        assertEquals("NEW GAME,SOUND OFF,INFO,EXIT", Emulator.labels(menu));

        menu.keyPressed(Emulator.DOWN);
        menu.keyPressed(Emulator.DOWN);
        assertEquals(2, menu.getSelectedIndex());
        // Two DOWNs from NEW GAME select INFO, index 2; three UPs then go to 1, then 0, and wrap
        // to 3.
        menu.keyPressed(Emulator.UP);
        menu.keyPressed(Emulator.UP);
        menu.keyPressed(Emulator.UP);
        assertEquals("UP wraps from the first item to the last", 3, menu.getSelectedIndex());

        // the selected label is drawn in the highlight colour, over a clip left behind by the monster
        Image screen = Image.createImage(128, 160);
        menu.paint(screen.getGraphics());
        // Highlight colour for the selected label, white for the others.
        assertTrue(count(screen, SFont.colours[2]) > 0);
        assertTrue(count(screen, SFont.colours[1]) > 0);

        menu.append("MORE", Image.createImage(8, 8));
        assertEquals("an item with an image is one item", "NEW GAME,SOUND OFF,INFO,EXIT,MORE", Emulator.labels(menu));
    }

    @Test
    public void soundSettingFlipsAndIsKeptAcrossStarts() throws Exception {
        AMenu menu = emu.start();
        emu.choose(menu, 1);
        // The label names the setting a press would choose: after sound is turned off it reads
        // SOUND ON.
        assertEquals("NEW GAME,SOUND ON,INFO,EXIT", Emulator.labels(menu));
        assertFalse(emu.midlet.midletsound);
        RecordStore store = RecordStore.openRecordStore("Digeebird", false);
        // The setting is stored as byte 0 of Digeebird's first record, 0 for off, and the next
        // start reads it back.
        assertEquals(0, store.getRecord(1)[0]);
        store.closeRecordStore();

        menu = emu.start();
        assertEquals("NEW GAME,SOUND ON,INFO,EXIT", Emulator.labels(menu));
        emu.choose(menu, 1);
        assertEquals("NEW GAME,SOUND OFF,INFO,EXIT", Emulator.labels(menu));
        assertTrue(emu.midlet.midletsound);
    }

    @Test
    public void infoScreensShowTheirTextsAndGoBack() throws Exception {
        AMenu menu = emu.start();
        String[] titles = {"HELP", "ABOUT US", "Description"};
        // SUMMARY opens a page titled Description; ABOUT US need only contain the game's name.
        String[] texts = {emu.midlet.txt.get("Help"), "Monster Caves", emu.midlet.txt.get("Description")};
        for (int item = 0; item < 3; item++) {
            emu.choose(menu, 2);
            assertEquals("HELP,ABOUT US,SUMMARY", Emulator.labels(menu));
            emu.choose(menu, item);
            DataForm form = emu.waitFor(DataForm.class);
            assertEquals(titles[item], form.title);
            assertTrue(form.message.indexOf(texts[item]) >= 0);
            // lineCount is set only by paint, hence one frame before it is read.
            emu.frame();
            assertTrue(form.lineCount > 3);
            form.keyPressed(Emulator.RIGHT_SOFT);
            assertSame(menu, emu.waitFor(AMenu.class));
            assertEquals("NEW GAME,SOUND OFF,INFO,EXIT", Emulator.labels(menu));
            // RIGHT_SOFT on a page returns to the main menu with INFO still selected.
            assertEquals("back on INFO", 2, menu.getSelectedIndex());
        }
        emu.choose(menu, 2);
        menu.keyPressed(Emulator.RIGHT_SOFT);
        assertEquals("BACK from INFO", "NEW GAME,SOUND OFF,INFO,EXIT", Emulator.labels(menu));
    }

    @Test
    public void exitEndsTheMidlet() throws Exception {
        AMenu menu = emu.start();
        emu.choose(menu, 3);
        // Reads the private destroyed field of MIDlet by reflection.
        Field destroyed = MIDlet.class.getDeclaredField("destroyed");
        destroyed.setAccessible(true);
        assertTrue(destroyed.getBoolean(emu.midlet));
    }

    @Test
    public void dataFormWrapsScrollsWithinItsTextAndTakesNoText() throws Exception {
        emu.start();
        DataForm form = emu.midlet.frm;
        form.setTitle("T", true);
        form.setMessage("ONE\rTWO\r" + "WORD WORD WORD WORD WORD WORD WORD WORD WORD WORD WORD WORD WORD WORD WORD WORD "
                + "WORD WORD WORD WORD WORD WORD WORD WORD WORD WORD WORD WORD WORD WORD WORD WORD WORD WORD WORD");
        Image screen = Image.createImage(128, 160);
        form.paint(screen.getGraphics());
        // wrap(120) is the width paint uses on the 128-pixel screen, 128 - 8; each '\r' ends a
        // line.
        assertEquals("ONE", form.wrap(120).elementAt(0));
        assertEquals("TWO", form.wrap(120).elementAt(1));
        assertTrue(form.lineCount > form.visibleLines);
        form.keyPressed(Emulator.UP);
        assertEquals(0, form.firstLine);
        for (int i = 0; i < 40; i++) {
            form.keyPressed(Emulator.DOWN);
        }
        // Forty DOWNs are more than the text needs; scrolling stops with the last line at the
        // bottom.
        assertEquals(form.lineCount - form.visibleLines, form.firstLine);

        form.setMessage(null);
        form.paint(screen.getGraphics());
        // A null message paints no lines.
        assertEquals(0, form.lineCount);
    }

    static int count(Image image, int colour) {
        return count(image, 0, image.getWidth(), 0, image.getHeight(), colour);
    }

    /** Pixels of the colour in columns x0..x1, rows y0..y1. */
    static int count(Image image, int x0, int x1, int y0, int y1, int colour) {
        // x1 and y1 are exclusive: count(screen, 40, 100, 0, 10, c) reads 60 by 10 pixels, columns
        // 40 to 99.
        int[] rgb = new int[(x1 - x0) * (y1 - y0)];
        image.getRGB(rgb, 0, x1 - x0, x0, y0, x1 - x0, y1 - y0);
        int n = 0;
        for (int i = 0; i < rgb.length; i++) {
            // The alpha byte is masked off, so colour is a plain 0xRRGGBB value.
            if ((rgb[i] & 0xffffff) == colour) {
                n++;
            }
        }
        return n;
    }
}
