/*
 * Shows a title and a message as a scrolling, full-screen page. setMessage stores the text. Each
 * paint wraps it to the screen width with wrap, draws the lines that fit from firstLine down, and
 * records lineCount and visibleLines. keyPressed reads those two values from the last paint to
 * clamp UP and DOWN, so nothing scrolls before the first paint. Key -7 leaves through
 * midlet.set(1) without a repaint.
 */
package Monster;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A full-screen text page of the INFO menu (HELP, ABOUT US, SUMMARY): a title and a message,
 * wrapped to the screen, that UP and DOWN scroll; the right soft key goes back to the main menu.
 */
public class DataForm extends Canvas {

    MonsterCaves midlet;
    String title, message;
    boolean showTitle, showBack;
    public boolean draw_ok;
    int background, foreground;
    /**
     * firstLine is the index of the first wrapped line drawn; lineCount and visibleLines are
     * written only by paint.
     */
    int firstLine, lineCount, visibleLines;
    Image backbtn, selectbtn;
    Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);

    // built while the MIDlet is constructed: display, width and height are not set yet
    public DataForm(String title, MonsterCaves midlet) {
        this.title = title;
        this.midlet = midlet;
        setFullScreenMode(true);
        try {
            backbtn = Image.createImage("/back.png");
            selectbtn = Image.createImage("/select.png");
        } catch (Exception e) {
            System.out.println("DataForm images " + e);
        }
    }

    public void setBackgroundColor(int r, int g, int b) {
        // Packs components of 0 to 255 into 0xRRGGBB; (255, 215, 0) gives 0xffd700.
        background = (r << 16) | (g << 8) | b;
    }

    public void setForegroundColor(int r, int g, int b) {
        foreground = (r << 16) | (g << 8) | b;
    }

    public void setTitle(String title, boolean show) {
        this.title = title;
        showTitle = show;
    }

    // '\r' breaks a line; null shows no text
    public void setMessage(String message) {
        this.message = message;
        // A new text starts again at its top line.
        firstLine = 0;
    }

    public void drawBack(boolean show) {
        showBack = show;
    }

    // the message cut into lines no wider than width
    Vector wrap(int width) {
        Vector lines = new Vector();
        if (message == null) {
            return lines;
        }
        int start = 0;
        // Using <= lets a trailing '\r' or an empty message still add one empty line: "A\r" gives
        // "A" and "".
        while (start <= message.length()) {
            int end = message.indexOf('\r', start);
            if (end < 0) {
                end = message.length();
            }
            String line = "";
            int word = start;
            while (word < end) {
                int space = message.indexOf(' ', word);
                // A space past the next '\r' belongs to a later line, so the word ends at the
                // break instead.
                if (space < 0 || space > end) {
                    space = end;
                }
                String next = line.length() == 0 ? message.substring(word, space) : line + " " + message.substring(word, space);
                // A word moves down only when the line already holds one, so a single word wider
                // than width still gets a line of its own.
                if (line.length() > 0 && font.stringWidth(next) > width) {
                    lines.addElement(line);
                    line = message.substring(word, space);
                } else {
                    line = next;
                }
                word = space + 1;
            }
            lines.addElement(line);
            start = end + 1;
        }
        return lines;
    }

    protected void paint(Graphics g) {
        int w = midlet.width, h = midlet.height;
        g.setClip(0, 0, w, h);
        g.setColor(background);
        g.fillRect(0, 0, w, h);
        g.setColor(foreground);
        g.setFont(font);
        int y = 4;
        if (showTitle) {
            g.drawString(title, w / 2, y, Graphics.TOP | Graphics.HCENTER);
            y += font.getHeight() + 4;
        }
        Vector lines = wrap(w - 8);
        lineCount = lines.size();
        // Keeps 18 pixels at the bottom for the soft-key images; with a 12-pixel font and a title,
        // y is 20 and (160 - 18 - 20) / 12 gives 10 lines.
        visibleLines = (h - 18 - y) / font.getHeight();
        for (int i = firstLine; i < lineCount && i < firstLine + visibleLines; i++) {
            g.drawString((String) lines.elementAt(i), 4, y, Graphics.TOP | Graphics.LEFT);
            y += font.getHeight();
        }
        if (showBack) {
            g.drawImage(backbtn, w, h, Graphics.BOTTOM | Graphics.RIGHT);
        }
        if (draw_ok) {
            g.drawImage(selectbtn, 0, h, Graphics.BOTTOM | Graphics.LEFT);
        }
    }

    protected void keyPressed(int keyCode) {
        if (keyCode == -7) {
            midlet.set(1);
            return;
        }
        int action = getGameAction(keyCode);
        if (action == UP && firstLine > 0) {
            firstLine--;
        }
        // Stops once the last line is on screen, so firstLine never passes lineCount -
        // visibleLines.
        if (action == DOWN && firstLine + visibleLines < lineCount) {
            firstLine++;
        }
        repaint();
    }
}
