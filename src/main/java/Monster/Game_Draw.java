package Monster;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;
import javax.microedition.rms.RecordStore;

public class Game_Draw extends Canvas {

    int bgtileSIZ = 13;

    int PAUSETIME = 3;

    //global constants
    int charWDT = 6;
    int charHGT = 9;

    int ScnWidth_Dec = 0;  //Screen width
    int ScnHeight_Dec = 120; //Screen Height
    int speechY = 100; // position of speech text

    //global constants
    int ScrollPrintY1 = 5; // Y position for to print Txt during scroll

    int nontouch_ScrollPrintY1 = 70;

    //speech y positipns
    int speechXtext = 10;
    int speechYtext = -55;

    //buttons positions
    int cornerXgreter = 180;
    int cornerXless = 60;
    int cornerY = 260;
    int keyXPOZ = 50, keyYPOZ = 180, keyX = 60, keyY = 170, keyWDT = 50, keyHGT = 50, gap = 30, firekeyX = 110, firekeyY = 245;
    int sizeoutkeyX = 0, sizeoutkeyY = 200, sizeinkeyX = 190, sizeinkeyY = 200;

    //for PointerPressed
    int x1;
    int y1;

    boolean pressFlag;
    boolean dragFlag;

    // for key press to but box position for sprite
    int SpritePic01X = 0, SpritePic01Y = 0, SpritePic01WDT = 16, SpritePic01HGT = 32;
    //for pink key .png
    int pinkkey_X = 43, pinkkey_Y = 39, key_WDT = 11, key_HGT = 12, keyincX = 1, blue_blokWDT = 11,
            blue_blokpozY = 39, hole_X = 117, hole_HGT = 38, door_topX = 91, door_topY = 12, bust_X = 39, bust_Y = 13;

    //Panel position
    int overlay_X = 104;
    int fontHGT = 10; //font height
    int rectX = 20; //Rect Pos in X
    int rectY = 5; //Rect Pos in Y
    int rectWDT = 90; //Rect Width
    int rectHGTINC = -50; //Rect Height
    int parchment1Y = 45;

    //GamePlay Images Positions
    int SpeechPicWDT = 33;
    int SpeechPicHGT = 32;
    int SpeechPicTotlWDT = 132;

    ////Position of Parchments page speech marks
    int parchmentXDEC = 62;
    int parchmentY2INC = 3;
    int parchmentHGT = 13;
    int parchmentWDT = 128;
    int parmntrectX = 4;
    int parmntrectWDT = 120;

//constants
    static final int FASTLOAD = 0;
    static final int EMULATOR = 0;
    static final int PARALLAX = 0;
    //
    static int language;
    static final boolean SELECTED = true;
    static final boolean UNSELECTED = false;
    static final int MAXSPRITES = 90;
    static final int MAXMOVERS = 40;
    static final int NUMSWITCHES = 6;

    public byte[] menu = new byte[15];

    static final int GAME = 1;
    static final int MAINMENU = 2;
    static final int LANG = 3;
    static final int SCROLL = 4;
    static final int SPEECH = 5;
    static final int RESETLEV = 6;
    static final int EXITCONFIRM = 8;

    static final int SPLASH1 = 10;
    static final int SPLASH2 = 11;
    static final int SPLASH3 = 12;
    static final int PAUSESCREEN = 13;

    //key flags
    public int key_up = 0, key_down = 0, key_left = 0, key_right = 0, key_fire = 0;
    public int key_exit = 0, key_0 = 0, key_1 = 0, key_3 = 0;
    int lastpressed = 0;

    //global variables
    public int LoopMode = 0, LoopModeWanted = SPLASH1; // to start at splash1
    public int FirstFrame = 1, MenuTimer, Debounce, Time, TimeTicks;
    int textend, TextOff;

    public int soundwanted = 0;
    public int musicwanted = 0;

    public int SoundOnOff = 1, VibraOnOff = 1, VibraAvailable = 1, SoundAvailable = 1;
    public Alert gamealert = null;

    public RecordStore rs = null;

    public byte[] highscores = new byte[10];

    private Random random;

    public int vibrawanted = 0;
    int pauseopt = 0;
    int Voff = 0;

    private Image TitlePic = null;
    private Image PubPic = null;
    private Image DevPic = null;
    private Image PanelPic = null;

    public int MainMenuPtr = 0, Score, Scoreadder;

    int n, p, w;

    //sprite movement sound variable
    protected int fireKey, upKey, downKey, leftKey, rightKey;

    private Image SpritePic01;
    private Image SpritePic;
    private Image SpeechPic;
    private Image parchment;
    private Image BlockPic;
    private Image EnemyPic;
    private Image TrioPic;
    private Image WeevilPic;

    private Graphics Bgrg; // to back graphic
    private int mbx, mby;
    private int ScnWidth, ScnHeight;

    int FlagVal;
    private Image NinPic; /* the sprite image */
    private Image Mapbit; /* the map maker image */

    // for the scrolling (each one is a block map position)
    int scrollx, scrolly, lptr;

    // and for the level data
    byte[] bgrlayer = new byte[1024]; // the visual graphics
    byte[] collayer = new byte[832]; // the co-ordinate data

    // and for our sprites - lives are kept separately
    int Lives;
    int[] enemyx = new int[MAXSPRITES];
    int[] enemyy = new int[MAXSPRITES];
    byte[] enemytype = new byte[91];
    byte[] enemydir = new byte[MAXSPRITES];
    int[] enemydata1 = new int[MAXSPRITES]; // used for various purposes - usually a timing counter
    int[] enemydata2 = new int[MAXSPRITES]; // used for various purposes - usually a jumping reference
    int[] enemyorder = new int[91];

    int currentmap;

    int exitx, exity;

    int blokdrawx, blokdrawy;
    int gamecomplete = 0;

    /* vars to avoid recalcing loads of times in main loop */
    int drawY;
    int offset;

    // for cutscene scroll stuff
    int ScrollPrintY;
    int ScrollText;

    int DownAllowed, r, d, rp, dp, currot, nextrot, x, frame;

    int flame, flameadd, fty, ftx1, ftx2;
    int[] sine = {2, 1, 1, 0, 0, 0, 0, 1, 1, 2, 3, 4, 4, 5, 5, 5, 5, 4, 4, 3};

    int dgot;

    // and the cheat table
    int[] cheatptr = {0, 0, 0};
    static int[] cheat = {49, 50, 51, 49, 50, 51, 0, 0, 52, 53, 54, 52, 53, 54, 0, 0, 55, 56, 57, 55, 56, 57, 0, 0};
    int[] cheatactive = {0, 0, 0};
    int[] cheatactivetimer = {0, 0, 0};

    int res;
    public int HighestLev, HighestLevShown;

    int ticks, mins, secs;
    int temp, temp2, temp3;

    byte[] holes = {18, 5, 4, 5, 13, 18, 4, 4, 7, 2, 3, 2, 18, 12, 4, 5, 6, 10, 2, 5, 13, 5, 2, 4, 11, 13, 4, 4, 23, 10, 7, 3};
    int[] parchments = {66, 0, 0, 0, 68, 67, 70, 111, 76, 77, 80, 0, 69, 67, 78, 79, 71, 72, 0, 0, 77, 74, 0, 0, 75, 73, 0, 0, 0, 0, 0, 0, 81};
    int caspermode, casperfloat, wendymode, casperflash, wendyflash;
    int spellpos, spelltime, spellticks, spelltype;

    // trio away graphic and related bits
    int quake, trioghost, trioghostfoe, trioghostlives, trioghostflash, trioghostoffset;

    byte resetkeyx, resetkeyy;

    //moved from heap, used for secondary stuff like faceoffx/y usw
    int act, actdir;
    int[] faceoffx = {1, 0, -1, 0};
    int[] faceoffy = {0, 1, 0, -1};
    int magicnum = 6;

    // for auto-fade radar
    int radarx, radary;

    // more heaps - for mover creation
    int followmode, controlled, bump, type, pulling;
    int casperpushing, wendypushing, casperpulling, wendypulling;
    int casperpullingdir, wendypullingdir, caspershooting, wendyshooting;
    int wendycarry, caspercarryx, caspercarryy;
    int eg, ed, ex, ey, es, et;

    int scrolltimer, scrolltimer2, scrolldraw, AfterSpeechAction;
    byte[] bubbleswho = new byte[20];
    byte[] bubblestxt = new byte[20];
    int speeches;

    char[] ca; //used for scroller page function!!!
    int start, end, gfxval, colval, realcol, colposx, colposy;
    int scrollxpix, scrollypix, scrollwantedx, scrollwantedy, scrollxblock, scrollyblock;
    int mapptr_tl_src, mapptr_tl_destx, mapptr_tl_desty, mapptr_br_src, mapptr_br_destx, mapptr_br_desty;
    int bx, by;

    private int[] hubdoors = {17, 14, 12, 11, 10, 9, 5, 13, 6, 7, 15, 3, 4, 1, 2, 8, 16};

    int roomfrom;

    private byte[] realgfx = new byte[110]; /* actual image per block */
    private byte[] coldata = new byte[110]; /* block collision data */

    int[] spiketime = new int[5];
    int[] switches = new int[NUMSWITCHES]; // there are 6 switches in game
    int[] oldswitches = new int[NUMSWITCHES]; // and this stores the values whilst the switch icon is flashing

    // and the mover data - not same as sprites
    byte[] moverx = new byte[MAXMOVERS]; // current x pos
    byte[] movery = new byte[MAXMOVERS]; // current y pos
    int[] moverxo = new int[MAXMOVERS]; // current x offset
    int[] moveryo = new int[MAXMOVERS]; // current y offset
    byte[] moverdir = new byte[MAXMOVERS]; // 0=right, 1=down, 2=left, 3=up
    byte[] moverctr = new byte[MAXMOVERS]; // reference counter to work out where brother is
    byte[] moversafex = new byte[3]; // safe position for casper
    byte[] moversafey = new byte[3];
    byte[] moverfollowx = new byte[3]; // current position to follow - a trail...
    byte[] moverfollowy = new byte[3];
    byte[] movertype = new byte[MAXMOVERS]; // block, weevil, datadisk, etc
    byte[] moverflag = new byte[MAXMOVERS];
    byte[] moverleg = new byte[MAXMOVERS];
    byte[] moverbump = new byte[MAXMOVERS];
    byte[] moverprops = new byte[MAXMOVERS];

    int newmover; // used to record a non-vo mover for a dialogue scene

    // global maps items
    int gotpowerspell, gotredkey, gotbluekey, gotyellowkey;
    int doornum, parchnum, doorsopen;

    // for the autopilot mode
    int newroomwanted;
    int[] parm = {11, 17, 11, 17};
    int autopilotptr;
    byte[] autopilot = {1, 1, 1, 1, 1, 99, 0, 15, 4, 4, 2, 2, 2, 2, 99, 0, 16, 99, 0, 17, 3, 3, 3, 3, 3, 1, 1, 99, 0, 18,
            -1, 2, 98, 2, 2, 99, 1, 26, 99, 0, 27, 3, 3, 99, 3, 28, 99, 0, 29, 99, 4, 30, 99, 5, 31, 99, 3, 32, 99, 0,
            33, 99, 3, 34, 99, 0, 35, 99, 4, 36, 97, -1, 99, 1, 19, 99, 0, 20, 95, 95, 95, 99, 2, 21, 95, 96, 95, 95,
            99, 1, 22, 99, 0, 23, 99, 1, 24, 99, 0, 25, -1, 95, 99, 2, 40, 99, 1, 41, 99, 2, 42, 99, 0, 43, 99, 1, 44,
            99, 0, 45, -1, 95, 95, 95, 99, 1, 109, 99, 0, 46, 99, 1, 47, 99, 0, 48, 99, 1, 49, 1, 1, 1, 1, -2, 95, 95,
            95, 99, 4, 82, -1, 95, 95, 95, 99, 5, 83, -1, 95, 95, 95, 99, 0, 37, 99, 1, 38, 99, 0, 39, -1
    };
    int unlocksaid;
    byte[] levtimes = {0, 0, 2, 30, 2, 20, 2, 30, 2, 50, 1, 50, 3, 40, 2, 20, 5, 0, 3, 10, 4, 40, 3, 30, 3, 20, 4, 30, 5, 0, 7, 10, 15, 0, 15, 0};
    long time1, time2, diff;
    int timer, weevilfrozen, foundmover;

    // to get access to roomstart data
    private static final long roomindex[] = {0, 386, 553, 744, 951, 1232, 1468, 1712, 1931, 2106, 2404, 2762, 3091, 3422, 3885, 4343, 4852, 5310};
    DataInputStream ldin;
    String[] text = new String[117];
    int halfspeedct = 0;

    byte levdone;

    Graphics G;

    public MonsterCaves midlet;
    public AMenu mainmenu;

    int heroFrame = 0;
    public String[] ak;

    protected final Font fntNormal = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);

    private int tempv = 0;

    public Player mp1;

    public boolean sound1 = true;

    int paramInt;

    private boolean boystandpoz = true;
    private boolean keyReleased_1;

    private int width;
    private int height;

    private int lineCount;
    private int startLine;
    private int endLine;
    private int lineEnd;
    private int curIndex;

    String[] lineStr = {null, null, null, null, null};
    private boolean speechflag = true;

    private Image key = null;
    private Image boy = null;
    public Image girl = null;
    private Image boygirl = null;

    private boolean keyfire;

    private Image selectbtn = null;
    private Image firebtn = null;
    private Image nextbtn = null;
    private Image holdbtn = null;
    private Image backbtn = null;
    private Image exitbtn = null;

    private boolean sound01 = true, sound001 = true, sound03, boyflag = true, girlflag = false;

    public boolean ispaused = false;

    private int min;

    //check for touch device or not
    public boolean isTouchDevice() {
        if (hasPointerEvents() && hasPointerMotionEvents()) {
            return true;
        }
        return false;
    }

    public void pointerPressed(int x, int y) {
        this.x1 = x;
        this.y1 = y;

        pressFlag = true;

        System.out.println("pipecanvas=ppointerPressed=x=" + x + " =y=" + y);

        if (spelltype != 1) {
            key(x, y);
        }
    }

    public void pointerDragged(int x, int y) {
        System.out.println("pipecanvas=pointerDragged=x=" + x + " =y=" + y);
    }

    public void pointerReleased(int x, int y) {
        if (spelltype != 1) {
            keyRelease(x, y);
            backbutton(x, y);
        }
    }

    //for fire ,move around
    public void key(int x, int y) {

        if (x > keyX && x < keyX + keyHGT && y > keyY + keyHGT && y < keyY + keyHGT + gap) {
            key_left = 1;
        } else if (x > keyX + keyHGT + gap && x < keyX + (gap + keyHGT * 2) && y > keyY + keyHGT && y < keyY + keyHGT + gap) {
            key_right = 1;
        } else if (x > keyX + keyHGT && x < keyX + keyHGT + gap && y > keyY && y < keyY + keyHGT) {
            key_up = 1;
        } else if (x > keyX + keyHGT && x < keyX + keyHGT + gap && y > keyY + keyHGT + gap && y < keyY + keyHGT * 2 + gap) {
            key_down = 1;
        } else if (x > 0 && x < cornerXless && y > cornerY) {
            key_fire = 1;
        } else if (x > sizeoutkeyX && x < cornerXless && y > sizeoutkeyY && y < sizeoutkeyY + cornerXless) {
            key_3 = 1;
        } else if (x > sizeinkeyX && y > sizeinkeyY && y < sizeinkeyY + cornerXless) {
            key_0 = 1;
        }
    }

    //for left,right,up,down, fire keyRelease
    public void keyRelease(int x, int y) {
        if (x > 0 && x < getWidth() && y > 0 && y < getHeight()) {
            key_left = 0;
            key_right = 0;
            key_up = 0;
            key_down = 0;
            key_fire = 0;
            key_3 = 0;
            key_0 = 0;
        }
    }

    //for Back Button
    public void backbutton(int x, int y) {
        if (x > cornerXgreter && y > cornerY) {
            keyPressed(-7);
        }
    }

    //for Select Button
    public void selectbutton(int x, int y) {
        if (x > 0 && x < cornerXless && y > cornerY) {
            keyPressed(-6);
        }
    }

    public void reset() {
        key_0 = 0;
        key_1 = 0;
        key_3 = 0;
        key_up = 0;
        key_down = 0;
        key_left = 0;
        key_right = 0;
        key_fire = 0;

        if (LoopMode == GAME) {
            LoopModeWanted = PAUSESCREEN;
            FirstFrame = 1;
        }
    }

    protected void hideNotify() {
        reset();
        try {
            midlet.stopSound(2);
            midlet.stopSound(3);
            midlet.stopSound(4);
        } catch (Exception e) {
        }
    }

    protected void showNotify() {
        reset();
        midlet.playSound(2);
    }

    public Game_Draw(MonsterCaves midlet) {
        setFullScreenMode(true);
        new AMenu(this);
        this.midlet = midlet;
        width = this.midlet.width;
        fireKey = getKeyCode(FIRE);
        upKey = getKeyCode(UP);
        downKey = getKeyCode(DOWN);
        leftKey = getKeyCode(LEFT);
        rightKey = getKeyCode(RIGHT);

        if (isTouchDevice()) {
            ScnWidth = 128;
            ScnHeight = 160;
        } else {
            ScnWidth = 128;
            ScnHeight = 160;
        }

        // number of tiles to draw, with a margin on each side
        blokdrawx = (ScnWidth + 21 + 21) / bgtileSIZ;
        blokdrawy = (ScnHeight + 21 + 21) / bgtileSIZ;

        if (ScnHeight > 128) {
            Voff = 30;
        }
        try {
            Mapbit = Image.createImage("/mapbits.png");
        } catch (IOException e) {
            System.out.println("no map bit!");
        }

        try {
            InputStream lin = getClass().getResourceAsStream("/size.bin");
            DataInputStream ldin = new DataInputStream(lin);
            ldin.read(realgfx, 0, 110);
            ldin.read(coldata, 0, 110);
            ldin.close();
        } catch (Exception e) {
            gamealert = new Alert("file error", "cos " + e.toString(), null, null);
            System.out.println("file error " + e.toString());
        }

        this.random = new Random();
        highscores[0] = 0;
        highscores[1] = 0;
        highscores[3] = 0;

        highscores[4] = 1;
        LoadGame();
        SaveGame();

        SoundOnOff = highscores[0];
        VibraOnOff = highscores[1];
        language = 1;
        HighestLev = highscores[4];

        time1 = System.currentTimeMillis();
    }

    public Game_Draw(AMenu mainmenu) {
        this.mainmenu = mainmenu;
    }
}
