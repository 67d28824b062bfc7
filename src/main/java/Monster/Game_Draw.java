/*
 * Runs the whole game on one full-screen canvas as a frame-driven state machine. Each paint
 * applies any mode change requested through LoopModeWanted, freeing the old mode's images and
 * loading the new mode's. It then runs that mode's logic step, such as ProcessGame,
 * ProcessMainMenu, ProcessScroll or ProcessSpeech, and draws; the game, scroll and speech draws
 * call repaint to keep frames coming. Key and pointer callbacks mainly set key_* flags, which the
 * logic polls on the next frame. A room is a 32 by 24 tile grid: LoadMap decodes it into bgrlayer,
 * InitRoom turns raw tile values into collision bytes, sprite entries in the parallel enemy*
 * arrays and movers in the mover* arrays, and DrawGame scrolls the view around the controlled
 * mover. Many fields are shared scratch results, such as gfxval, colval and realcol from collide
 * or bump from domover, so callers read them straight after the call.
 */
package Monster;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;
import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotFoundException;
import javax.microedition.rms.RecordStoreNotOpenException;

public class Game_Draw extends Canvas {

    /**
     * Tile edge in pixels. Every tile-to-pixel conversion multiplies by it, so the 32 by 24 tile
     * map spans 416 by 312 pixels, the bounds DrawGame clamps the view to. Some calls also pass it
     * where a tile graphic number is expected, so there it stands for tile value 13 and changing
     * it would change which tile is written.
     */
    int bgtileSIZ = 13;

    /**
     * Used in DrawGame as a character count: the label text[84] is printed charWDT * PAUSETIME,
     * here 18 pixels, left of the right edge.
     */
    int PAUSETIME = 3;

    //global constants
    int charWDT = 6;
    /**
     * Glyph advance and line height for ClivePrint and the two line flushers; charWDT is also the
     * per-character unit when centring text.
     */
    int charHGT = 9;

    int ScnWidth_Dec = 0;  //Screen width
    int ScnHeight_Dec = 120; //Screen Height
    int speechY = 100; // position of speech text

    //global constants
    int ScrollPrintY1 = 5; // Y position for to print Txt during scroll

    /**
     * Starting text y for DrawSpeech on devices without pointer drag events; touch devices start
     * at ScrollPrintY1 instead.
     */
    int nontouch_ScrollPrintY1 = 70;

    //speech y positipns
    int speechXtext = 10;
    /**
     * FlushLine places speech text at speechXtext plus the centring offset, and at ScrollPrintY
     * plus speechYtext vertically.
     */
    int speechYtext = -55;

    //buttons positions
    int cornerXgreter = 180;
    /**
     * Touch layout in screen pixels, read by key, backbutton and selectbutton.
     */
    int cornerXless = 60;
    int cornerY = 260;
    /**
     * Direction pad geometry for key. With these values left is x 61..109 by y 221..249, right is
     * x 141..189 on the same rows, up is x 111..139 by y 171..219 and down is x 111..139 by y
     * 251..299, all bounds exclusive.
     */
    int keyXPOZ = 50, keyYPOZ = 180, keyX = 60, keyY = 170, keyWDT = 50, keyHGT = 50, gap = 30, firekeyX = 110, firekeyY = 245;
    /**
     * Corner areas 60 pixels tall starting at y 200: the left one sets key_3 and the right one,
     * from x 191, sets key_0.
     */
    int sizeoutkeyX = 0, sizeoutkeyY = 200, sizeinkeyX = 190, sizeinkeyY = 200;

    //for PointerPressed
    int x1;
    int y1;

    /**
     * Set by pointerPressed on every touch.
     */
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
    /**
     * rectHGTINC is added to the previous frame's ScrollPrintY in DrawSpeech to size the parchment
     * body between its two rolls.
     */
    int rectHGTINC = -50; //Rect Height
    int parchment1Y = 45;

    //GamePlay Images Positions
    int SpeechPicWDT = 33;
    /**
     * Speaker portraits in speech.png are cells SpeechPicWDT wide and SpeechPicHGT tall, drawn at
     * the bottom-right of the speech screen.
     */
    int SpeechPicHGT = 32;
    /**
     * Four portrait cells; a source x equal to this value is mapped back to the fourth cell by
     * DrawSpeech.
     */
    int SpeechPicTotlWDT = 132;

    ////Position of Parchments page speech marks
    int parchmentXDEC = 62;
    /**
     * Parchment geometry shared by DrawScroll and DrawSpeech: each roll is clipped to parchmentWDT
     * by parchmentHGT, and the tan body between the rolls is parmntrectWDT wide, starting
     * parmntrectX pixels in.
     */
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
    /**
     * Size of the sprite table. enemytype and enemyorder have one extra entry at index 90 that
     * InitRoom sets to -1 and 99999 and that no add method fills, which keeps DrawGame's n+1
     * comparison inside those two arrays.
     */
    static final int MAXSPRITES = 90;
    /**
     * Number of mover slots; setupmover logs a warning when asked for slot 40.
     */
    static final int MAXMOVERS = 40;
    /**
     * Switch count; ProcessGame resets and copies exactly six switches each frame.
     */
    static final int NUMSWITCHES = 6;

    /**
     * Cursor position per menu, indexed by menu id: DoMenu and DrawMainMenu use index 2,
     * DrawPausescreen index 13.
     */
    public byte[] menu = new byte[15];

    /**
     * Values of LoopMode; paint switches on them to pick the logic and drawing for each frame.
     */
    static final int GAME = 1;
    static final int MAINMENU = 2;
    static final int LANG = 3;
    static final int SCROLL = 4;
    static final int SPEECH = 5;
    static final int RESETLEV = 6;
    static final int EXITCONFIRM = 8;

    /**
     * Splash modes load no images in paint.
     */
    static final int SPLASH1 = 10;
    static final int SPLASH2 = 11;
    static final int SPLASH3 = 12;
    static final int PAUSESCREEN = 13;

    //key flags
    public int key_up = 0, key_down = 0, key_left = 0, key_right = 0, key_fire = 0;
    /**
     * Key state flags, 1 while held. keyPressed and the touch handlers set them and keyReleased,
     * keyRelease and reset clear them; game logic polls them once per frame instead of reacting to
     * each event.
     */
    public int key_exit = 0, key_0 = 0, key_1 = 0, key_3 = 0;
    /**
     * Set to 1 when DoMenu or MenuWait acts on a key and cleared in keyReleased; ProcessMainMenu
     * only lets left and right change the level while it is 0.
     */
    int lastpressed = 0;

    //global variables
    public int LoopMode = 0, LoopModeWanted = SPLASH1; // to start at splash1
    /**
     * FirstFrame is set to 1 by paint on every mode change so the next Process* call runs its
     * setup; MenuTimer and Debounce count down frames during which input is ignored.
     */
    public int FirstFrame = 1, MenuTimer, Debounce, Time, TimeTicks;
    int textend, TextOff;

    public int soundwanted = 0;
    public int musicwanted = 0;

    /**
     * SoundOnOff and VibraOnOff mirror highscores[0] and [1]. SoundAvailable and VibraAvailable
     * are used as 0 or 1 counts when laying out and indexing menu lines.
     */
    public int SoundOnOff = 1, VibraOnOff = 1, VibraAvailable = 1, SoundAvailable = 1;
    public Alert gamealert = null;

    /**
     * Settings store, opened by OpenFile and closed by CloseFile around each load or save.
     */
    public RecordStore rs = null;

    /**
     * Persistent settings bytes: [0] sound on or off, [1] vibra on or off, [4] highest unlocked
     * level.
     */
    public byte[] highscores = new byte[10];

    private Random random;

    public int vibrawanted = 0;
    int pauseopt = 0;
    /**
     * Set to 30 by the constructor because the logical screen is taller than 128.
     */
    int Voff = 0;

    /**
     * Each splash image is drawn once by its splash routine and then set to null.
     */
    private Image TitlePic = null;
    private Image PubPic = null;
    private Image DevPic = null;
    private Image PanelPic = null;

    public int MainMenuPtr = 0, Score, Scoreadder;

    /**
     * n is the sprite loop index shared by DrawGame and ProcessGame; drawmover writes
     * enemyorder[n], so it relies on n naming the sprite currently being drawn.
     */
    int n, p, w;

    //sprite movement sound variable
    protected int fireKey, upKey, downKey, leftKey, rightKey;

    private Image SpritePic01;
    private Image SpritePic;
    private Image SpeechPic;
    private Image parchment;
    /**
     * Tile sheet with 11 tiles per row: DrawGame draws tile value v from column v % 11 and row v /
     * 11.
     */
    private Image BlockPic;
    /**
     * Only one of EnemyPic, WeevilPic and TrioPic is loaded per room, chosen from currentmap in
     * paint.
     */
    private Image EnemyPic;
    private Image TrioPic;
    private Image WeevilPic;

    private Graphics Bgrg; // to back graphic
    /**
     * Screen position of the sprite being drawn; drawweevil reads it instead of taking parameters.
     */
    private int mbx, mby;
    /**
     * Logical play area, fixed at 128 by 160 in the constructor; game drawing is laid out against
     * it rather than the real screen size.
     */
    private int ScnWidth, ScnHeight;

    /**
     * Frame counter advanced by each draw routine. Its low bits drive all blinking: a test of
     * FlagVal & 2 flips every two frames, giving a four-frame period.
     */
    int FlagVal;
    private Image NinPic; /* the sprite image */
    /**
     * Small sheet holding life icons, menu arrows and the accent marks ClivePrint draws for
     * characters 'f' to 'k'.
     */
    private Image Mapbit; /* the map maker image */

    // for the scrolling (each one is a block map position)
    int scrollx, scrolly, lptr;

    // and for the level data
    byte[] bgrlayer = new byte[1024]; // the visual graphics
    /**
     * Collision byte per cell, indexed x + (y << 5) like bgrlayer. The low six bits hold the cell
     * type, or a door or parchment number on some cells, and bit 64 is set by markspot while a
     * mover occupies the cell. It holds 26 rows of 32, two more than the 24 rows used.
     */
    byte[] collayer = new byte[832]; // the co-ordinate data

    // and for our sprites - lives are kept separately
    int Lives;
    /**
     * Sprite table by slot. enemytype -1 marks a free slot, enemydata1 often names the mover slot
     * the sprite follows, and enemyorder is the draw depth DrawGame sorts by each frame, so larger
     * values are drawn later and on top.
     */
    int[] enemyx = new int[MAXSPRITES];
    int[] enemyy = new int[MAXSPRITES];
    byte[] enemytype = new byte[91];
    byte[] enemydir = new byte[MAXSPRITES];
    int[] enemydata1 = new int[MAXSPRITES]; // used for various purposes - usually a timing counter
    int[] enemydata2 = new int[MAXSPRITES]; // used for various purposes - usually a jumping reference
    int[] enemyorder = new int[91];

    /**
     * Room index; room 0 is the one in which hubdoortest and hubdoortest2 set up doors leading to
     * the other rooms.
     */
    int currentmap;

    /**
     * Exit tile, set by InitRoom from map value 75 and -1 when the room has none.
     */
    int exitx, exity;

    /**
     * Tiles drawn per row and column, computed in the constructor as (size + 42) / 13: 13 columns
     * for width 128 and 15 rows for height 160, enough to cover partly visible tiles at both
     * edges.
     */
    int blokdrawx, blokdrawy;
    int gamecomplete = 0;

    /* vars to avoid recalcing loads of times in main loop */
    int drawY;
    /**
     * Page offset for the scroll text; ProcessScroll adds 80 per page turned.
     */
    int offset;

    // for cutscene scroll stuff
    int ScrollPrintY;
    /**
     * Index into text of the scroll text being shown.
     */
    int ScrollText;

    /**
     * DownAllowed is written by DrawScroll and read by ProcessScroll: -1 before layout, 0 when the
     * text ended on this page, 1 when more text follows.
     */
    int DownAllowed, r, d, rp, dp, currot, nextrot, x, frame;

    /**
     * flame and flameadd take fresh random values every game frame.
     */
    int flame, flameadd, fty, ftx1, ftx2;
    /**
     * Twenty-step bob table of 0..5 pixels, indexed by FlagVal % 20 for floating sprites.
     */
    int[] sine = {2, 1, 1, 0, 0, 0, 0, 1, 1, 2, 3, 4, 4, 5, 5, 5, 5, 4, 4, 3};

    /**
     * Last result of dist, kept as a field as well as returned.
     */
    int dgot;

    // and the cheat table
    int[] cheatptr = {0, 0, 0};
    /**
     * Three cheat sequences of eight entries each, row n starting at n << 3, each ended by 0;
     * keyPressed compares incoming key codes against them.
     */
    static int[] cheat = {49, 50, 51, 49, 50, 51, 0, 0, 52, 53, 54, 52, 53, 54, 0, 0, 55, 56, 57, 55, 56, 57, 0, 0};
    /**
     * cheatactive toggles each cheat on or off; cheatactivetimer counts down the 40 frames its
     * message stays on screen.
     */
    int[] cheatactive = {0, 0, 0};
    int[] cheatactivetimer = {0, 0, 0};

    /**
     * DoMenu and MenuWait result: the chosen index, or -1 when nothing was chosen this frame.
     */
    int res;
    /**
     * HighestLev is the highest unlocked level; HighestLevShown is the level picked on the
     * continue line, kept within 2..HighestLev.
     */
    public int HighestLev, HighestLevShown;

    /**
     * Countdown clock of the current room, loaded from levtimes by InitRoom and run by
     * ProcessGame.
     */
    int ticks, mins, secs;
    /**
     * Scratch values reused across methods: ProcessGame and doautopilot leave the direction code
     * in temp for testforaction and domover, and DrawGame reuses all three for sprite frame rows.
     */
    int temp, temp2, temp3;

    /**
     * Eight rectangles of four bytes each, read by deice as x, y, width and height in tiles.
     */
    byte[] holes = {18, 5, 4, 5, 13, 18, 4, 4, 7, 2, 3, 2, 18, 12, 4, 5, 6, 10, 2, 5, 13, 5, 2, 4, 11, 13, 4, 4, 23, 10, 7, 3};
    /**
     * Parchment text index per room, four per room: testforaction reads parchments[currentmap * 4
     * + parchment number].
     */
    int[] parchments = {66, 0, 0, 0, 68, 67, 70, 111, 76, 77, 80, 0, 69, 67, 78, 79, 71, 72, 0, 0, 77, 74, 0, 0, 75, 73, 0, 0, 0, 0, 0, 0, 81};
    /**
     * Spell-related state of the two characters; spelltype is the running spell, spelltime its
     * remaining units, spellpos the cell where spell 1 was cast.
     */
    int caspermode, casperfloat, wendymode, casperflash, wendyflash;
    int spellpos, spelltime, spellticks, spelltype;

    // trio away graphic and related bits
    int quake, trioghost, trioghostfoe, trioghostlives, trioghostflash, trioghostoffset;

    /**
     * Where mover 2 returns when spell 3 is undone.
     */
    byte resetkeyx, resetkeyy;

    //moved from heap, used for secondary stuff like faceoffx/y usw
    int act, actdir;
    /**
     * Tile step for each facing: 0 right, 1 down, 2 left, 3 up.
     */
    int[] faceoffx = {1, 0, -1, 0};
    int[] faceoffy = {0, 1, 0, -1};
    /**
     * Particles per magic call; ProcessGame sets it to 1 briefly for the steered key's trail and
     * back to 6.
     */
    int magicnum = 6;

    // for auto-fade radar
    int radarx, radary;

    // more heaps - for mover creation
    int followmode, controlled, bump, type, pulling;
    /**
     * The *pushing and *pulling fields hold the slot of the mover being pushed or pulled, 0 for
     * none, so slot 0 itself can never be one; *pullingdir is the facing when the pull began.
     */
    int casperpushing, wendypushing, casperpulling, wendypulling;
    int casperpullingdir, wendypullingdir, caspershooting, wendyshooting;
    /**
     * wendycarry is 0 for no carry, 1 once testcarry has requested one, and 2 while mover 1 rides
     * on mover 0.
     */
    int wendycarry, caspercarryx, caspercarryy;
    int eg, ed, ex, ey, es, et;

    /**
     * Frame counters for the scroll and speech screens: scrolltimer opens the parchment and
     * scrolldraw reveals the text; AfterSpeechAction decides where they lead when done.
     */
    int scrolltimer, scrolltimer2, scrolldraw, AfterSpeechAction;
    /**
     * Speech queue of speaker and text index pairs, filled by Bubble and shifted left by
     * ProcessSpeech as each bubble is dismissed.
     */
    byte[] bubbleswho = new byte[20];
    byte[] bubblestxt = new byte[20];
    /**
     * Number of queued bubbles.
     */
    int speeches;

    /**
     * Characters of the text being wrapped, shared by DrawScroll or DrawSpeech and the line
     * flusher they call.
     */
    char[] ca; //used for scroller page function!!!
    /**
     * gfxval, colval and realcol are collide's outputs and colposx, colposy testfloor's; start and
     * end bound the line being flushed in ca.
     */
    int start, end, gfxval, colval, realcol, colposx, colposy;
    /**
     * Pixel position of the view's top-left corner, recomputed by DrawGame each frame.
     */
    int scrollxpix, scrollypix, scrollwantedx, scrollwantedy, scrollxblock, scrollyblock;
    int mapptr_tl_src, mapptr_tl_destx, mapptr_tl_desty, mapptr_br_src, mapptr_br_destx, mapptr_br_desty;
    int bx, by;

    /**
     * Level number of each door in room 0, in the order the door tiles are met when scanning the
     * map row by row.
     */
    private int[] hubdoors = {17, 14, 12, 11, 10, 9, 5, 13, 6, 7, 15, 3, 4, 1, 2, 8, 16};

    /**
     * Room just left; hubdoortest places the characters below the door of this level.
     */
    int roomfrom;

    /**
     * Image tile for each raw map value, loaded from size.bin; InitRoom's second pass replaces
     * every cell with it.
     */
    private byte[] realgfx = new byte[110]; /* actual image per block */
    /**
     * Collision byte for each raw map value, loaded from size.bin; InitRoom's first pass copies it
     * into collayer.
     */
    private byte[] coldata = new byte[110]; /* block collision data */

    /**
     * Timers for spike cells, wrapping at 256.
     */
    int[] spiketime = new int[5];
    /**
     * Switch states, rebuilt each frame from pressure plates in ProcessGame.
     */
    int[] switches = new int[NUMSWITCHES]; // there are 6 switches in game
    /**
     * Switch states of the previous frame, used to sparkle when a switch changes.
     */
    int[] oldswitches = new int[NUMSWITCHES]; // and this stores the values whilst the switch icon is flashing

    // and the mover data - not same as sprites
    byte[] moverx = new byte[MAXMOVERS]; // current x pos
    /**
     * Mover state by slot. Slots 0 and 1 are the two player characters, 2 the key that spell 3
     * lets the player steer, 3 and 4 the bullets of movers 0 and 1, and InitRoom adds the rest
     * from slot 6. Position is a tile in moverx and movery plus a pixel offset in moverxo and
     * moveryo that domover slides back to 0.
     */
    byte[] movery = new byte[MAXMOVERS]; // current y pos
    int[] moverxo = new int[MAXMOVERS]; // current x offset
    int[] moveryo = new int[MAXMOVERS]; // current y offset
    byte[] moverdir = new byte[MAXMOVERS]; // 0=right, 1=down, 2=left, 3=up
    /**
     * Counts down during a step; 0 means at rest and free to start a new step.
     */
    byte[] moverctr = new byte[MAXMOVERS]; // reference counter to work out where brother is
    /**
     * Respawn tile for each character, updated by leavespot and used by reset(int).
     */
    byte[] moversafex = new byte[3]; // safe position for casper
    byte[] moversafey = new byte[3];
    /**
     * Trail point each character steps toward while following the other.
     */
    byte[] moverfollowx = new byte[3]; // current position to follow - a trail...
    byte[] moverfollowy = new byte[3];
    byte[] movertype = new byte[MAXMOVERS]; // block, weevil, datadisk, etc
    /**
     * Set to 1 by a pressure plate whose type matches the mover; domover clears it as soon as the
     * mover moves, and drawmover draws flagged movers 4 pixels lower.
     */
    byte[] moverflag = new byte[MAXMOVERS];
    /**
     * Walk-cycle counter kept in 0..7; drawing uses moverleg >> 2 and 2 is the standing value.
     */
    byte[] moverleg = new byte[MAXMOVERS];
    /**
     * Consecutive blocked steps, used by some enemy types.
     */
    byte[] moverbump = new byte[MAXMOVERS];
    /**
     * Mover property bits: 1 pushable and pullable, 2 hurts a character on its target cell, 4 may
     * enter type 20 cells, 8 and 16 pick the turn on a bump, 32 may walk ordinary cells, 64 passes
     * through occupied cells and never marks its own cell.
     */
    byte[] moverprops = new byte[MAXMOVERS];

    /**
     * Next free mover slot; InitRoom starts it at 6 and addmover advances it.
     */
    int newmover; // used to record a non-vo mover for a dialogue scene

    // global maps items
    int gotpowerspell, gotredkey, gotbluekey, gotyellowkey;
    /**
     * doornum walks hubdoors during InitRoom's passes, parchnum numbers parchment cells, and
     * doorsopen is the next level to unlock, so rooms below it count as completed.
     */
    int doornum, parchnum, doorsopen;

    // for the autopilot mode
    int newroomwanted;
    int[] parm = {11, 17, 11, 17};
    /**
     * Position in the autopilot script; -1 means the player has control.
     */
    int autopilotptr;
    /**
     * Script read by doautopilot: 1 to 4 are steps, 0 stands still, and 99, 98, 97, 96, 95, -1 and
     * -2 are commands decoded there.
     */
    byte[] autopilot = {1, 1, 1, 1, 1, 99, 0, 15, 4, 4, 2, 2, 2, 2, 99, 0, 16, 99, 0, 17, 3, 3, 3, 3, 3, 1, 1, 99, 0, 18,
            -1, 2, 98, 2, 2, 99, 1, 26, 99, 0, 27, 3, 3, 99, 3, 28, 99, 0, 29, 99, 4, 30, 99, 5, 31, 99, 3, 32, 99, 0,
            33, 99, 3, 34, 99, 0, 35, 99, 4, 36, 97, -1, 99, 1, 19, 99, 0, 20, 95, 95, 95, 99, 2, 21, 95, 96, 95, 95,
            99, 1, 22, 99, 0, 23, 99, 1, 24, 99, 0, 25, -1, 95, 99, 2, 40, 99, 1, 41, 99, 2, 42, 99, 0, 43, 99, 1, 44,
            99, 0, 45, -1, 95, 95, 95, 99, 1, 109, 99, 0, 46, 99, 1, 47, 99, 0, 48, 99, 1, 49, 1, 1, 1, 1, -2, 95, 95,
            95, 99, 4, 82, -1, 95, 95, 95, 99, 5, 83, -1, 95, 95, 95, 99, 0, 37, 99, 1, 38, 99, 0, 39, -1
    };
    /**
     * Set once the exit-open speech has played in the current room.
     */
    int unlocksaid;
    /**
     * Time limit per room as minute and second pairs, indexed by currentmap << 1.
     */
    byte[] levtimes = {0, 0, 2, 30, 2, 20, 2, 30, 2, 50, 1, 50, 3, 40, 2, 20, 5, 0, 3, 10, 4, 40, 3, 30, 3, 20, 4, 30, 5, 0, 7, 10, 15, 0, 15, 0};
    /**
     * time1 marks the start of the current clock second; ProcessGame compares it with the current
     * time.
     */
    long time1, time2, diff;
    /**
     * foundmover is findmover's result; weevilfrozen is set by domover for a type 26 mover resting
     * on graphic 52 or 53.
     */
    int timer, weevilfrozen, foundmover;

    // to get access to roomstart data
    private static final long roomindex[] = {0, 386, 553, 744, 951, 1232, 1468, 1712, 1931, 2106, 2404, 2762, 3091, 3422, 3885, 4343, 4852, 5310};
    /**
     * Stream read by getstring while LoadLang runs.
     */
    DataInputStream ldin;
    /**
     * All game strings, one per line of the language file; menus, scrolls and speeches refer to
     * them by index.
     */
    String[] text = new String[117];
    int halfspeedct = 0;

    /**
     * Counts exits taken in this room so the exit logic in domover runs once.
     */
    byte levdone;

    /**
     * Graphics context of the current paint, used by Blit.
     */
    Graphics G;

    public MonsterCaves midlet;
    public AMenu mainmenu;

    int heroFrame = 0;
    public String[] ak;

    protected final Font fntNormal = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);

    /**
     * One animation counter shared by every animated tile and key; it runs 0..19 and each draw of
     * such a cell advances it.
     */
    private int tempv = 0;

    public Player mp1;

    public boolean sound1 = true;

    int soundIndex;

    private boolean boystandpoz = true;
    private boolean keyReleased_1;

    private int width;
    private int height;

    private int lineCount;
    private int startLine;
    private int endLine;
    private int lineEnd;
    private int curIndex;

    /**
     * Line buffer grown five entries at a time by checkLength.
     */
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

    /**
     * sound01 makes paint restart game sound 2 once; sound001 and sound03 let the exit door play
     * its sounds only once.
     */
    private boolean sound01 = true, sound001 = true, sound03, boyflag = true, girlflag = false;

    public boolean ispaused = false;

    private int min;

    //check for touch device or not
    public boolean isTouchDevice() {
        // Counts as a touch device only when both press and drag events are reported; the answer
        // also picks the speech text start row and whether the pause label is printed.
        if (hasPointerEvents() && hasPointerMotionEvents()) {
            return true;
        }
        return false;
    }

    /**
     * Records the touch point and maps it to a key flag through key; while spelltype is 1 touches
     * set no flag.
     */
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

    /**
     * Releasing anywhere on the canvas clears every pad flag through keyRelease, and a release in
     * the bottom-right corner also acts as the back key, which switches between game and pause.
     */
    public void pointerReleased(int x, int y) {
        if (spelltype != 1) {
            keyRelease(x, y);
            backbutton(x, y);
        }
    }

    //for fire ,move around
    public void key(int x, int y) {

        // Zones are tested in order and the first match wins. Example: a touch at (80, 230) lies
        // in x 61..109 and y 221..249, so key_left is set.
        if (x > keyX && x < keyX + keyHGT && y > keyY + keyHGT && y < keyY + keyHGT + gap) {
            key_left = 1;
        } else if (x > keyX + keyHGT + gap && x < keyX + (gap + keyHGT * 2) && y > keyY + keyHGT && y < keyY + keyHGT + gap) {
            key_right = 1;
        } else if (x > keyX + keyHGT && x < keyX + keyHGT + gap && y > keyY && y < keyY + keyHGT) {
            key_up = 1;
        } else if (x > keyX + keyHGT && x < keyX + keyHGT + gap && y > keyY + keyHGT + gap && y < keyY + keyHGT * 2 + gap) {
            key_down = 1;
        } else if (x > 0 && x < cornerXless && y > cornerY) {
            // Fire covers the bottom-left corner below y 260; the key_3 area sits just above it
            // and key_0 mirrors it at the right edge.
            key_fire = 1;
        } else if (x > sizeoutkeyX && x < cornerXless && y > sizeoutkeyY && y < sizeoutkeyY + cornerXless) {
            key_3 = 1;
        } else if (x > sizeinkeyX && y > sizeinkeyY && y < sizeinkeyY + cornerXless) {
            key_0 = 1;
        }
    }

    //for left,right,up,down, fire keyRelease
    public void keyRelease(int x, int y) {
        // Lifting anywhere on the canvas releases every pad key together, not only the one under
        // the finger.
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
        // -7 is the code keyPressed treats as the back key, switching between GAME and
        // PAUSESCREEN.
        if (x > cornerXgreter && y > cornerY) {
            keyPressed(-7);
        }
    }

    //for Select Button
    public void selectbutton(int x, int y) {
        // -6 is handled by keyPressed as fire.
        if (x > 0 && x < cornerXless && y > cornerY) {
            keyPressed(-6);
        }
    }

    /**
     * Drops all held keys so no key stays held while the canvas is hidden, and during play asks
     * paint to switch to the pause screen.
     */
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

    /**
     * Stops sounds 2 to 4 after reset, ignoring any failure.
     */
    protected void hideNotify() {
        reset();
        try {
            midlet.stopSound(2);
            midlet.stopSound(3);
            midlet.stopSound(4);
        } catch (Exception e) {
        }
    }

    /**
     * Runs reset, so returning to a running game lands on the pause screen, then starts sound 2.
     */
    protected void showNotify() {
        reset();
        midlet.playSound(2);
    }

    /**
     * Sets up key codes, the fixed 128 by 160 logical play area, the tile lookup tables and the
     * saved settings. The defaults must be written into highscores before LoadGame, because
     * LoadGame only overwrites them when record 1 exists.
     */
    public Game_Draw(MonsterCaves midlet) {
        setFullScreenMode(true);
        // The menu is built with this canvas; the new AMenu is not stored here.
        new AMenu(this);
        this.midlet = midlet;
        width = this.midlet.width;
        fireKey = getKeyCode(FIRE);
        upKey = getKeyCode(UP);
        downKey = getKeyCode(DOWN);
        leftKey = getKeyCode(LEFT);
        rightKey = getKeyCode(RIGHT);

        // Both branches use the same 128 by 160 area, so game layout does not depend on the real
        // screen size.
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

        // With ScnHeight fixed at 160 this always sets Voff to 30.
        if (ScnHeight > 128) {
            Voff = 30;
        }
        try {
            Mapbit = Image.createImage("/mapbits.png");
        } catch (IOException e) {
            System.out.println("no map bit!");
        }

        try {
            // size.bin holds two 110-byte tables: the image tile for each raw map value, then its
            // collision byte.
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
        // Defaults for a first run: sound and vibra off and highest level 1.
        highscores[0] = 0;
        highscores[1] = 0;
        highscores[3] = 0;

        highscores[4] = 1;
        // LoadGame replaces the defaults with record 1 when it exists, or stores them as record 1;
        // SaveGame then writes the same bytes back.
        LoadGame();
        SaveGame();

        SoundOnOff = highscores[0];
        VibraOnOff = highscores[1];
        // Selects the text file LoadLang reads, /eng1.txt.
        language = 1;
        HighestLev = highscores[4];

        // Starts the one-second clock used by ProcessGame.
        time1 = System.currentTimeMillis();
    }

    /**
     * Only the menu reference is set; midlet stays null, so paint, the notify callbacks and every
     * other method that calls midlet need an instance built with the other constructor.
     */
    public Game_Draw(AMenu mainmenu) {
        this.mainmenu = mainmenu;
    }

	/**
	 * Runs one frame: the first block applies mode changes and runs logic, the second draws. The
	 * logic block runs on every call while halfspeedct stays even.
	 */
	public void paint(Graphics g) {
		G = g;

			if ((halfspeedct & 1) == 0) {

				// A mode change takes effect here before any logic, so Process* methods request
				// changes through LoopModeWanted and see them on the next frame. The old mode's
				// images are dropped and collected first so two image sets never sit in memory
				// together.
				if (LoopMode != LoopModeWanted) {
					LoopMode = LoopModeWanted;
					FirstFrame = 1;
					
					// Menu keys are ignored for 10 frames after a mode change.
					MenuTimer = 10;
					PanelPic = null;
					
					SpeechPic = null;
					
					parchment = null;
					EnemyPic = null;
					SpritePic = null;
					BlockPic = null;
					TrioPic = null;
					WeevilPic = null;
					try {
						System.gc();
					} catch (Exception e) {
						System.out.println("no gc");
						System.gc();
					}

					switch (LoopMode) {
					case GAME: {

						// Loops until the tile sheet and next button load, logging each failure.
						while (BlockPic == null) {
							try {
								BlockPic = Image.createImage("/bgrS40.png");
								nextbtn = Image.createImage("/next.png");
							} catch (IOException i1) {
								System.out.println("error i1 " + i1.toString());
							
							} catch (Exception e) {
								System.out.println("error 3 " + e.toString());
							} catch (OutOfMemoryError o) {
								System.out.println("error 4 " + o.toString());
							}
						}
						while (SpritePic == null) {
							try {
								SpritePic = Image.createImage("/sprites.png");
							} catch (OutOfMemoryError o) {
								System.out.println("error 6 " + o.toString());
							} catch (IOException i1) {
								System.out.println("error i1 " + i1.toString());
							
							} catch (Exception e) {
								System.out.println("error 5 " + e.toString());
							}
						}
						// Picks the one enemy sheet this room needs: rooms 1 and 17 use
						// weevil.png, room 8 uses trio.png, all others enemy.png.
						int levnme = 0;

						if (currentmap == 1)
							levnme = 1;
						if (currentmap == 8)
							levnme = 2;
						if (currentmap == 17)
							levnme = 1;

						try {
							// gfx used by enemies
							if (levnme == 0)
								EnemyPic = Image.createImage("/enemy.png");
							if (levnme == 1)
								WeevilPic = Image.createImage("/weevil.png");
							if (levnme == 2)
								TrioPic = Image.createImage("/trio.png");
						} catch (IOException i) {
							System.out.println("error i1 " + i.toString());
						} catch (Exception e) {
							System.out.println("error 1 " + e.toString());
						} catch (OutOfMemoryError o) {
							System.out.println("error 2 " + o.toString());
						}

						break;
					}
					
					// Scroll and speech share the parchment art; load failures are ignored and
					// leave the images null.
					case SCROLL:
					case SPEECH: {
						try {
							SpeechPic = Image.createImage("/speech.png");
							parchment = Image.createImage("/parchment.png");
						} catch (Exception e) {
						} catch (OutOfMemoryError o) {
						}
						break;
					}
					case SPLASH1:
					case SPLASH2:
					case SPLASH3:
						break;

					// Menus and the other modes use the panel art that Cls draws.
					default: {
						try {
							PanelPic = Image.createImage("/panel.png");

						} catch (Exception e) {
						} catch (OutOfMemoryError o) {
						}
						break;
					}

					}
					
				}
					 
				  
			// sound01 is set when play resumes from pause, scroll or speech, so the first game
			// frame after that swaps sound 1 for sound 2 once.
			if (LoopMode == GAME) {	
					// in game
					
					if (sound01) {
						midlet.stopSound(1);
						midlet.playSound(2);
						sound01 = false;
					}
					
				 
					ProcessGame();
				}

				if (LoopMode == MAINMENU) {
					
					ProcessMainMenu();
				}
				
				if (LoopMode == SCROLL) { // scroller
					ProcessScroll();
				}

				if (LoopMode == SPEECH) { // speech
					ProcessSpeech();
				}
				// A room change: roomfrom remembers the room left so hubdoortest can place the
				// characters below the matching door. LoopModeWanted becomes GAME, so the next
				// paint counts a mode change and loads this room's images.
				if (LoopMode == RESETLEV) {	
					roomfrom = currentmap;
					currentmap = newroomwanted;
					LoopModeWanted = GAME;
					InitRoom();
					repaint();
				}

				if (LoopMode == PAUSESCREEN) {	
					ProcessPausescreen();
				}
			}
		 

		// DrawGame calls repaint itself; speech and scroll frames are kept going here.
		if (LoopMode == GAME) {
			DrawGame(g);
		}

		if (LoopMode == SPEECH) {	
			 
			 DrawSpeech(g);
			 repaint();
		}

		if (LoopMode == SCROLL) {	
			DrawScroll(g);
			repaint();
		}

		// After each cheat toggle a centred message shows for 40 frames, counted down here.
		if (cheatactivetimer[0] > 0) {
			cheatactivetimer[0]--;
			if (cheatactive[0] == 1) {
				ClivePrint(g, 0, 0, "INFINITE HEARTS_", 1);
			} else {
				ClivePrint(g, 0, 0, "HEART CHEAT OFF", 1);
			}
		}
		if (cheatactivetimer[1] > 0) {
			cheatactivetimer[1]--;
			if (cheatactive[1] == 1) {
				ClivePrint(g, 0, 0, "INFINITE TIME_", 1);
			} else {
				ClivePrint(g, 0, 0, "TIME CHEAT OFF", 1);
			}
		}
		if (cheatactivetimer[2] > 0) {
			cheatactivetimer[2]--;
			if (cheatactive[2] == 1) {
				ClivePrint(g, 0, 0, "LEVELS UNLOCKED", 1);

				// While its message is up, the level-unlock cheat sets HighestLev to 17, the
				// largest level in hubdoors.
				HighestLev = 17;
			}
		}
	}

	/**
	 * Draws a string with SFont, positioned by flags: 0 at x, 1 centred on ScnWidth, 2
	 * right-aligned, 3 centred and then shifted by x. Width counts 6 pixels per character below
	 * 'f'. Example: "OK" with flags 1 gives x = (128 - 12) >> 1 = 58.
	 */
	private void ClivePrint(Graphics g, int x, int y, String t, int flags) {
		int lc = t.length();
		char[] ca = t.toCharArray();
		int l = 0;
		for (int i = 0; i < lc; i++) {
			if (ca[i] < 'f') {
				l++;
			}
		}
		if (flags == 1) {
			x = ((ScnWidth - l * charWDT) >> 1);
		}
		if (flags == 2) {
			x = ((ScnWidth - l * charWDT));
		}
		if (flags == 3) {
			x += ((ScnWidth - l * charWDT) >> 1);
		}
		// textend estimates the text end at 10 pixels per counted character, wider than the 6 used
		// for positioning.
		textend = x + (l * 10);
		for (int i = 0; i < lc; i++) {
			int c = ca[i];
			// Spaces and control characters draw nothing but still advance the pen.
			if (c > 32) {
				int cy = 0;

				if (c < 102) {
					c++;
					c -= 14;
					if (c > 49) {
						c -= 5;
					}
					cy = 0;
					c -= 28;

					if (c >= 28) {
						c -= 28;
						cy += charHGT;
					}

					// 'e' is drawn as ':'
					if (ca[i] == 'e') {
						// ca is a copy from toCharArray, so rewriting it leaves t unchanged; the
						// colon is pushed 7 pixels right, which also shifts everything after it.
						ca[i] = ':';
						x += 7;
					}
					SFont.drawChar(g, ca[i], x, y, fontHGT, 0);
					g.setClip(x, y, 7, 7);
				} else {
					// special glyphs taken from Mapbit
					x -= 7;
					// Characters 'f' to 'k' are small marks from Mapbit drawn over the previous
					// character: the pen steps back 7 before the mark and forward 6 after it.
					if (c == 102) {
						Blit(Mapbit, x, y - 2, 6, 2, 196, 0);
					}
					if (c == 103) {
						Blit(Mapbit, x + 1, y - 1, 5, 1, 197, 2);
					}
					if (c == 104) {
						Blit(Mapbit, x + 1, y - 2, 5, 2, 197, 4);
					}
					if (c == 105) {
						Blit(Mapbit, x + 1, y - 2, 4, 2, 198, 6);
					}
					if (c == 106) {
						Blit(Mapbit, x + 1, y - 2, 4, 2, 198, 8);
					}
					if (c == 107) {
						Blit(Mapbit, x + 3, y + 6, 3, 3, 199, 10);
					}

				}

			}
			// The advance applies to every character, including spaces and marks.
			x += charWDT;
		}
	}

	/**
	 * Clears the play area to purple and draws the 128 by 32 panel along the bottom. When FlagVal
	 * & 127 is 125, 126 or 127 a 6-pixel strip is overlaid, a short blink once every 128 frames.
	 * Finally drawY, the menu text cursor, starts at 15, or 27 on screens taller than 128.
	 */
	private void Cls(Graphics g) {
		FlagVal++;
		g.setClip(0, 0, ScnWidth, ScnHeight);
		g.setColor(100, 16, 224);
		g.fillRect(0, 0, ScnWidth, ScnHeight);
		int panelPOSY = ScnHeight - 32;
		int panelY2INC = 17;
		int panelY2TOP = 32;
		int panelY2HGT = 6;
		Blit(PanelPic, 0, panelPOSY, 128, 32, 0, 0);

		// blinking rectangle on the panel
		if ((FlagVal & 127) > 124) {
			Blit(PanelPic, 0, panelPOSY + panelY2INC, 128, panelY2HGT, 0,
					panelY2TOP);
		}
		drawY = 15;
		if (ScnHeight > 128) {
			drawY += 12;
		}
	}

	/**
	 * Each splash draws its image only while it is still loaded and then drops it, leaving the
	 * picture on screen; later frames redraw only the loading bar, whose fill is 110 minus
	 * MenuTimer / 8 here and 75 or 40 minus it in the earlier splashes.
	 */
	private void DrawThirdSplash(Graphics g) {
		if (TitlePic != null) {
			g.setClip(0, 0, ScnWidth, ScnHeight);
			g.setColor(9, 13, 130);
			g.fillRect(0, 0, ScnWidth, ScnHeight);
			g.drawImage(TitlePic, ScnWidth >> 1, ScnHeight >> 1,
					(Graphics.HCENTER | Graphics.VCENTER));

			TitlePic = null;
		}
		DrawLoadingBar(g, 110 - (MenuTimer / 8));
	}

	private void DrawSecondSplash(Graphics g) {
		if (PubPic != null) {
			g.setClip(0, 0, ScnWidth, ScnHeight);
			g.setColor(255, 255, 255);
			g.fillRect(0, 0, ScnWidth, ScnHeight);
			g.drawImage(PubPic, ScnWidth >> 1, ScnHeight >> 1,
					(Graphics.HCENTER | Graphics.VCENTER));

			PubPic = null;
		}
		DrawLoadingBar(g, 75 - (MenuTimer / 8));
	}

	private void DrawFirstSplash(Graphics g) {
		if (DevPic != null) {
			g.setClip(0, 0, ScnWidth, ScnHeight);
			g.setColor(255, 255, 255); 
			g.fillRect(0, 0, ScnWidth, ScnHeight);
			
			g.drawImage(DevPic, ScnWidth >> 1, ScnHeight >> 1,
					 (Graphics.HCENTER | Graphics.VCENTER));
			DevPic = null; 
		}
		DrawLoadingBar(g, 40 - (MenuTimer / 8));
	}

	/**
	 * Dark blue frame 111 by 4 centred at the bottom, a near-black 109 by 2 track inside it, then
	 * perc pixels of magenta fill from the track's left end.
	 */
	private void DrawLoadingBar(Graphics g, int perc) {
		g.setClip(0, 0, ScnWidth, ScnHeight);
		g.setColor(0, 0, 100);
		g.fillRect((ScnWidth >> 1) - 55, ScnHeight - 5, 111, 4);
		g.setColor(10, 0, 10);
		g.fillRect((ScnWidth >> 1) - 54, ScnHeight - 4, 109, 2);
		g.setColor(255, 0, 255);
		g.fillRect((ScnWidth >> 1) - 54, ScnHeight - 4, perc, 2);
	}

	/**
	 * Prints one centred menu line at drawY and moves down 9 pixels. A selected line is hidden on
	 * frames where FlagVal & 2 is set, so it blinks with a four-frame period.
	 */
	public void MenuLine(Graphics g, boolean cond, String s) {

		if (cond == true) {
			
			if ((FlagVal & 2) == 0) {
				ClivePrint(g, 0, drawY, s, 1);
			}
		}

		else {
			
			ClivePrint(g, 0, drawY, s, 1);
		}

		drawY += 9;
	}

	/**
	 * Adds 5 pixels of space before the next menu line.
	 */
	private void Gap(Graphics g) {
		drawY += 5;
	}

	/**
	 * Builds a second save: a single true byte when HighestLev exceeds 1, otherwise an empty
	 * record, stored as record 1 of a separate store. The bytes are also kept in midlet.arr1, and
	 * midlet.Load_flag is set alongside the byte.
	 */
	public void loadgame() {
		try {

			ByteArrayOutputStream byteOut = null;
			DataOutputStream dataOut = null;

			byteOut = new ByteArrayOutputStream();
			dataOut = new DataOutputStream(byteOut);

			
			try {
				
				if (HighestLev > 1) {
					
					midlet.Load_flag = true;
					dataOut.writeBoolean(midlet.Load_flag);
				}
			} catch (Exception e) {
			}

			midlet.arr1 = byteOut.toByteArray();

			// The store is created on first use; the first save adds the record, later ones
			// overwrite record 1, and finally closes the store even after a failed write.
			RecordStore db = RecordStore.openRecordStore("DigeebirdDheer", true);
			try {
			if (db.getNumRecords() == 0) {
				db.addRecord(midlet.arr1, 0, midlet.arr1.length);

			} else {
				db.setRecord(1, midlet.arr1, 0, midlet.arr1.length);

			}
			} finally {
			try {
				byteOut.flush();
				byteOut.close();

				db.closeRecordStore();

			} catch (Exception e) {

			}
			}
		} catch (RecordStoreException ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * Item numbers must line up with ProcessMainMenu: new game is 0, continue is 1 when HighestLev
	 * > 1, then the sound and vibra toggles only when available, then four fixed entries. With
	 * every option present the entries are 0..7, matching the DoMenu size 5 + 1 + 1 + 1 = 8.
	 */
	private void DrawMainMenu(Graphics g) {
		Cls(g);

		
		int n = 0;
		if (HighestLev > 1) {
			n = 1;

			// Optional lines are balanced by moving the block up 4 for the extra continue line and
			// down 4 for each missing toggle.
			drawY -= 4;
		}
		if (SoundAvailable == 0) {
			drawY += 4;
		}
		if (VibraAvailable == 0) {
			drawY += 4;
		}

		
		MenuLine(g, menu[2] == 0, text[0]);
		if (n == 1) {
			int tp = drawY;
			// Continue shows the chosen start level between two text parts, with Mapbit arrows
			// showing whether it can still go down (above 2) or up (below HighestLev).
			MenuLine(g, menu[2] == 1, text[1] + HighestLevShown + text[2]);
			if (HighestLevShown > 2) {
				Blit(Mapbit, 3, tp, 8, 7, 202, 0);
			}

			if (HighestLevShown < HighestLev) {
				Blit(Mapbit, ScnWidth - 3 - 8, tp, 8, 7, 202, 7);
			}
		}
		if (SoundAvailable != 0) {
			if (SoundOnOff == 0) {
				MenuLine(g, menu[2] == 1 + n, text[3]);
			} else {
				MenuLine(g, menu[2] == 1 + n, text[4]);
			}
		}

		if (VibraAvailable != 0) {
			if (VibraOnOff == 0) {
				MenuLine(g, menu[2] == 1 + SoundAvailable + n, text[5]);
			} else {
				MenuLine(g, menu[2] == 1 + SoundAvailable + n, text[6]);
			}
		}

		MenuLine(g, menu[2] == 1 + SoundAvailable + n + VibraAvailable, text[9]);
		MenuLine(g, menu[2] == 2 + SoundAvailable + n + VibraAvailable, text[10]);
		MenuLine(g, menu[2] == 3 + SoundAvailable + n + VibraAvailable, text[11]);
		Gap(g);
		MenuLine(g, menu[2] == 4 + SoundAvailable + n + VibraAvailable, text[13]);

		// OK label at the bottom-left, beside the fire soft key.
		ClivePrint(g, 0, ScnHeight - 7, "OK", 0);
	}

	// -------------Display the Pause Screen--------------------------------
	private void DrawPausescreen(Graphics g) {
		// Lays out the pause items like the main menu, tracked in menu[13]: text[116] at 0, two
		// room items at 1 and 2 outside room 0, the sound toggle when available, then text[108] at
		// 1 + SoundAvailable + n.
		FlagVal++;
		g.setClip(0, 0, ScnWidth, ScnHeight);
		g.setColor(67, 2, 109);
		g.fillRect(0, 0, ScnWidth, ScnHeight);

		drawY = 20;
		Gap(g);
		Gap(g);
		Gap(g);
		Gap(g);
		MenuLine(g, menu[13] == 0, text[116]);
		Gap(g);
		int n = 0;

		if (currentmap != 0) {
			n = 2;
			MenuLine(g, menu[13] == 1, text[106]);
			Gap(g);
			MenuLine(g, menu[13] == 2, text[107]);
			Gap(g);
		}

		if (SoundAvailable != 0) {
			if (SoundOnOff == 0) {
				MenuLine(g, menu[13] == 1 + n, text[3]);

			} else {
				MenuLine(g, menu[13] == 1 + n, text[4]);

			}
			Gap(g);
		}

		MenuLine(g, menu[13] == 1 + SoundAvailable + n, text[108]);

		ClivePrint(g, 0, ScnHeight - 7, "OK", 0);
		// The same text[116] is also printed right-aligned on the bottom line.
		ClivePrint(g, 0, ScnHeight - 7, text[116], 2);
	}

	/**
	 * Draws ca[start..end) as one centred scroll line and advances ScrollPrintY by one line. Lines
	 * whose ScrollPrintY is still below 24 are only counted, which is how DrawScroll's offset
	 * skips earlier pages: with offset 80 the first line starts at -56, so nine lines are skipped
	 * and drawing resumes at 25.
	 */
	private void FlushLineScroll(Graphics g) {
		if (ScrollPrintY < (12 << 1)) {
			ScrollPrintY += charHGT;
			return;
		}
		int y = ScrollPrintY + ((ScnHeight / 2) - 64);
		// can limits how many characters of each line appear, so as ProcessScroll raises
		// scrolldraw every frame all lines type themselves out together.
		int can = scrolldraw;
		
		int l = 0;
		int c ;
		for (int i = start; i < end; i++) {
			if (ca[i] < 'f') {
				l++;
			}
		}
		// Centring assumes 6 pixels per character, while A, O, G, W and M advance 9 below, so
		// lines with many wide letters sit a little right of centre.
		x = (ScnWidth - (l * charWDT)) >> 1;
		for (int i = start; i < end; i++) {
			if (can == 0) {
				ScrollPrintY += charHGT;
				return;
			}
			c = ca[i];
			if (c > 32) { 
				if (c>=65){c-=5;}
				c-=43;
				int cy = 17;
				if (c >= 15) {
					c -= 15;
					cy += 6;
				}
				if (c >= 15) {
					c -= 15;
					cy += 6;
				}
				if (c >= 15) {
					c -= 15;
					cy += 6;
				}
				SFont.drawChar(g, ca[i], x, y, fontHGT,0);
					 
			}
			can--;
			// wide letters get extra spacing
			if (ca[i] == 'A' || ca[i] == 'O' || ca[i] == 'G' ) {
				x += 9;
			}
			else if (ca[i] == 'W' || ca[i] == 'M' ) {
				x += 9;
			} else if (ca[i] == 'I') {
				x += 6;
			} else {
				x += charWDT;
			}
		}
		ScrollPrintY += charHGT;
	}

	/**
	 * Draws one scroll frame from scratch: black background, next button, two parchment rolls
	 * scrolltimer pixels above and below the centre joined by a tan body, then text[ScrollText]
	 * word-wrapped from the top. It stops once a flushed line pushes ScrollPrintY past 100,
	 * setting DownAllowed to 1 so fire can turn the page; reaching the end of the text sets 0.
	 */
	private void DrawScroll(Graphics g) {
		FlagVal++;

		g.setClip(0, 0, midlet.width, midlet.height);
		g.setColor(0, 0, 0);
		g.fillRect(0, 0, midlet.width, midlet.height);

			g.drawImage(nextbtn, 0, midlet.height, Graphics.BOTTOM|Graphics.LEFT);
		
		int cx = (ScnWidth / 2) - parchmentXDEC;
		int cy = (ScnHeight / 2) - parchmentHGT - scrolltimer;
		
		g.setColor(239, 179, 80);
		g.fillRect(cx + parmntrectX, cy + parchmentHGT, parmntrectWDT,
				(parchmentHGT + scrolltimer * 2 + parchmentY2INC));
		
		g.setClip(cx, cy, parchmentWDT, parchmentHGT);
		g.drawImage(parchment, cx, cy,
				(Graphics.TOP | Graphics.LEFT));
		cy += parchmentHGT + scrolltimer * 2 + parchmentY2INC;
		g.setClip(cx, cy, parchmentWDT, parchmentHGT);
		g.drawImage(parchment, cx, cy,
				(Graphics.TOP | Graphics.LEFT));

		// offset moves the text up by whole pages; FlushLineScroll drops the lines that land above
		// 24.
		ScrollPrintY = 24 - offset;
		
		n = ScrollText;

		ca = text[n].toCharArray();
		int curptr = 0, lc;
		
		lc = text[n].length();
		
		// last space seen on the line
		int lastspace = 0;
		int ch;
		// width on line
		int w = 0;
		start = 0;

		System.out.println("start");
		while (curptr != lc) {

			// w counts 6 pixels per character and reaches 104 on the 18th character, so a line
			// breaks at its last space after about 17 characters.
			w += 6;
			// 'z' forces a line break
			
			while (ca[curptr] == 'z') {

				// Each 'z' ends the line, and several in a row give blank lines.
				end = curptr;
				System.out.println("DrawScroll==========================2");
				FlushLineScroll(g);
				if (ScrollPrintY > 100) {

					DownAllowed = 1;
					return;
				}
				w = 0;
				curptr++;
				start = curptr;

			}
			// line full: break at the last space

			if (w >= 104) {
				// Breaks at the last space seen; the space itself is dropped and scanning restarts
				// from the next character.
				end = lastspace;
				
				FlushLineScroll(g);
				if (ScrollPrintY > 100) {
					DownAllowed = 1;
					return;
				}
				start = lastspace+1;
				
				curptr = start;
				
				w = 0;
			}

			ch = ca[curptr];
			if (ch == 32) {
				lastspace = curptr;
			}
			curptr++;

		}

		// The remaining characters form the final line, and DownAllowed 0 tells ProcessScroll the
		// text has ended.
		end = curptr;
		FlushLineScroll(g);
		DownAllowed = 0;
		return;
	}

	/**
	 * Speech version of FlushLineScroll: lines are centred in an 88-pixel column from speechXtext
	 * and placed speechYtext relative to ScrollPrintY. A line whose ScrollPrintY exceeds
	 * scrolldraw returns without advancing ScrollPrintY, so every later line of the frame is
	 * hidden too, and lines appear one by one as ProcessSpeech raises scrolldraw.
	 */
	private void FlushLine(Graphics g) {
		if (ScrollPrintY > scrolldraw) return; // dont print it, will overflow
		int y = ScrollPrintY + speechYtext;
		int l = 0;
		for(int i = start; i < end; i++)
		{ if (ca[i] < 'f')
			l++;
		}
		// Example: a 10-character line gives x = 10 + ((88 - 60) >> 1) = 24.
		x = speechXtext + ((88 - l*charWDT)>>1);
		for(int i=start; i< end; i++)
		{
			   int lett;
			   int v; 
			   
			   lett=ca[i];
			   if(lett>32)
			   {
			      int c;
			      if(lett < 'A') 
			         c = lett;
			         else
			         c = lett - 5;
			           
			         c = c - 43; 	// '+' character to start of font
		             v = 17 ;
			         
			         
			         if (c >= 15)
			         { 
			            v += 6;
			            c = c - 15;
			         }                   
			         if (c >= 15)
			         {                
			            v += 6;  
			            c = c - 15;
			         }
			         if (c >= 15)
			         {                
			            v += 6;  
			            c = c - 15;
			         }
			         
				    SFont.drawChar(g, ca[i], x, y, fontHGT, 0);
			   }
			   if (ca[i] == 'A' || ca[i] == 'O' || ca[i] == 'G') x += 9;
			   else if (ca[i] == 'W' || ca[i] == 'M') x += 9;
			   else if (ca[i] == 'I') x += 4;
			   else x += charWDT;
			}

		ScrollPrintY += charHGT;
	}

	/**
	 * Draws one speech frame for the first queued bubble: black background, next button,
	 * parchment, the speaker portrait at the bottom-right and the wrapped text of
	 * text[bubblestxt[0]].
	 */
	private void DrawSpeech(Graphics g){
		int rectY;
		int w;
		FlagVal++;
		 g.setClip(0, 0, midlet.width, midlet.height);
		 g.setColor(0, 0, 0);
		 g.fillRect(0,0,midlet.width,midlet.height);
		 
		 
		 g.drawImage(nextbtn, 0, midlet.height, g.BOTTOM | g.LEFT);
		 
		 // The body height uses ScrollPrintY before it is reset below, that is where last frame's
		 // text ended, so the parchment stretches to fit the text drawn one frame earlier.
		 rectY = (midlet.height>>1) - parchmentHGT - scrolltimer + parchment1Y;
		 
		 g.setColor(239, 179, 80);
		 g.fillRect((midlet.width>>1) - parchmentXDEC + parmntrectX, rectY + parchmentHGT, parmntrectWDT, ScrollPrintY + rectHGTINC);
		 
		 
			 g.setClip((midlet.width>>1) - parchmentXDEC, rectY , 
				  parchmentWDT, parchmentHGT);
			 g.drawImage(parchment, (midlet.width>>1) - parchmentXDEC, rectY , 
				  g.TOP | g.LEFT);
			 
			 rectY += ScrollPrintY + rectHGTINC;
			 
			 g.setClip((midlet.width>>1) - parchmentXDEC, rectY, 
				  parchmentWDT, parchmentHGT);
			 g.drawImage(parchment, (midlet.width>>1) - parchmentXDEC, (rectY) ,
				  g.TOP | g.LEFT);
			 
			 // Portrait cell by speaker: bubbleswho gives the cell index, and speakers 4 and 5
			 // both map to cell 3 at x 99 because the strip holds four cells.
			 int i=bubbleswho[0];
			 
			 int sourceX=i*SpeechPicWDT, sourceY=0;
			 if (i==5){
			  sourceX=SpeechPicWDT*3;
			  sourceY=0;
			 }
			 if (sourceX==SpeechPicTotlWDT){
			  sourceX=SpeechPicWDT*3;
			 }
			 
			 Blit(SpeechPic,midlet.width-SpeechPicWDT,midlet.height-SpeechPicHGT,SpeechPicWDT,
			 SpeechPicHGT,sourceX,sourceY);

			 
			 // Text rows restart from the top for this frame.
			 if (isTouchDevice()) ScrollPrintY = ScrollPrintY1;
else ScrollPrintY = nontouch_ScrollPrintY1;   // non touch devices need text moved down

			 i=bubblestxt[0];

			 ca = text[i].toCharArray();
			 int cursorpos=0;
			 int l = text[i].length();
			 int lastspace = 0;
			 
			 w = 0;
			 
			 start = 0;
			 do
			 {
			   // Same wrap as DrawScroll without paging, at 84 pixels: w reaches 84 on the 14th
			   // character.
			   if (cursorpos == l) break;
			   w += 6;    // character width
			   if (w >= 84) // line is full, wrap at last space
			   {
			    end = lastspace;
			    FlushLine(g);

				start = lastspace + 1;
				cursorpos = start;
				w = 0;
			   }
			   
			   int lt = ca[cursorpos];
			   switch(lt)
			   {
			     case 32:
			       lastspace = cursorpos;
			      break;
			    default: break;
			   }
			   cursorpos++;
			 } while (true);
			 
			 end = cursorpos;
			 FlushLine(g);
 	}

	/**
	 * Redraws the overlay tiles along the feet row of the sprite just drawn, from fty, ftx1 and
	 * ftx2 set by its drawing case, so a sprite walking behind such a tile is covered by it. The
	 * second column is drawn only when the feet span two tiles.
	 */
	void testft(Graphics g) {
	   int tileY = fty / bgtileSIZ;
	   int tileX1 = ftx1 / bgtileSIZ;
	   int tileX2 = ftx2 / bgtileSIZ;
	   
	   overlay(tileX1, tileY, g);
	   if (tileX2 != tileX1) overlay(tileX2, tileY, g);
	}

	/**
	 * Only cells whose graphic is 24 are redrawn, clipped to the tile, using the BlockPic
	 * rectangle at x 104, y 13.
	 */
	void overlay(int tileX, int tileY, Graphics g) {
	   int xp, yp;
	   
	   byte i = bgrlayer[(tileX) + (tileY << 5)];
	   if (i == 24) { // tile drawn over the player
	      xp = (tileX * bgtileSIZ) - scrollxpix;
	      yp = (tileY * bgtileSIZ) - scrollypix;
	      g.setClip(xp, yp, bgtileSIZ, bgtileSIZ);
	      g.drawImage(BlockPic, xp - overlay_X, yp - bgtileSIZ, g.TOP | g.LEFT);
	   }
	}

	/**
	 * Changes one map cell given pixel coordinates; bg -1 keeps the graphic and cl -1 keeps the
	 * collision. A new collision type keeps only the occupancy bit 64 and adds cl, so a mover
	 * standing there stays marked. Example: updateblock(26, 39, 22, 0) edits cell (2, 3), index
	 * 98, to graphic 22 and type 0.
	 */
	private void updateblock(int x, int y, int bg, int cl) {
	   
	   int bx = x / bgtileSIZ;
	   int by = y / bgtileSIZ;
	   
	   if (cl != -1) {
	      collayer[(bx) + (by << 5)] &= 64; // keep only bit 0x40
	      collayer[(bx) + (by << 5)] += cl;
	   }
	   if (bg != -1) bgrlayer[(bx) + (by << 5)] = (byte) bg;
	}

	/**
         * 
         * @param g
         */
	private void DrawGame( Graphics g)
	{
	  // Draws one game frame: tiles around the controlled mover, every live sprite in depth order,
	  // then the radar, lives, clock, spell time, inventory and boss bars, and ends with repaint
	  // so frames keep coming.
	  FlagVal++;

	  // The view is centred on the controlled mover's pixel position, shaken by up to 4 pixels
	  // each way during a quake, then clamped to 0..288 across and 0..152 down (416 - 128 and 312
	  // - 160).
	  scrollxpix = moverx[controlled]* bgtileSIZ+moverxo[controlled]-( ScnWidth >> 1 );
	  scrollypix = movery[controlled]* bgtileSIZ+moveryo[controlled]-( ScnHeight >> 1 );
	  if ( quake != 0 )
	  {
		scrollxpix += random.nextInt() % 5;
	    scrollypix += random.nextInt() % 5;
	  }
	  if ( scrollypix < 0 )
	  scrollypix = 0;
	  if ( scrollypix > 24* bgtileSIZ-ScnHeight )
	  scrollypix = 24* bgtileSIZ-ScnHeight;
	  if ( scrollxpix < 0 )
	  scrollxpix = 0;
	  if ( scrollxpix > 32* bgtileSIZ-ScnWidth )
	  scrollxpix = 32* bgtileSIZ-ScnWidth; 

	  //Hack into screen layout, get block number, and pixel x, y pos.
	  lptr = 32 *( scrollypix/ bgtileSIZ )+( scrollxpix/ bgtileSIZ );

	  // The negative pixel remainders make the first tile row and column start partly off screen.
	  int yp = 0 -( scrollypix % bgtileSIZ );
	  int xpo = 0 -( scrollxpix % bgtileSIZ );

	  for ( int y = 0;
	  y < blokdrawy;
	  y++ )
	  {
		int xp = xpo;
		for ( x = 0;
		x < blokdrawx;
		x++ )
		{
		  // Example: tile value 45 is column 45 % 11 = 1 and row 45 / 11 = 4 of BlockPic, one of
		  // the animated cells.
		  temp = bgrlayer[lptr];

		  by = temp / 11;
		  bx = temp % 11;
		  
		  g.setClip(xp,yp,bgtileSIZ,bgtileSIZ);		  
		  
                  // Animated blocks: every 10 draws they switch to a second frame in row 5
                  if(bx==1&&by==4){                     
                      // The base frame shows for tempv 0..9 and the row-5 frame for 10..19,
                      // wrapping at 19. Since every animated cell and key drawn this frame
                      // advances the same counter, the flip rate depends on how many are visible.
                      switch(tempv){
                          case 0:
                          case 1:
                          case 2:
                          case 3:
                          case 4:
                          case 5:
                          case 6:
                          case 7:
                          case 8:
                          case 9:                                
                                g.drawImage(BlockPic,xp- bx* bgtileSIZ,yp- by* bgtileSIZ,Graphics.LEFT | Graphics.TOP);
                                tempv++;
                                break;
                          case 10:
                          case 11:
                          case 12:
                          case 13:
                          case 14:
                          case 15:
                          case 16:
                          case 17:
                          case 18:
                          case 19:
                                g.drawImage(BlockPic,xp-0* bgtileSIZ,yp- 5* bgtileSIZ,Graphics.LEFT | Graphics.TOP);                                
                                if(tempv==19) tempv=0;
                                else tempv++;                               
                                break;
                          default:
                                break;
                      }
                  }else
                  if(bx==5&&by==1){                     
                      switch(tempv){
                          case 0:
                          case 1:
                          case 2:
                          case 3:
                          case 4:
                          case 5:
                          case 6:
                          case 7:
                          case 8:
                          case 9:                                
                                g.drawImage(BlockPic,xp- bx* bgtileSIZ,yp- by* bgtileSIZ,Graphics.LEFT | Graphics.TOP);
                                tempv++;
                                break;
                          case 10:
                          case 11:
                          case 12:
                          case 13:
                          case 14:
                          case 15:
                          case 16:
                          case 17:
                          case 18:
                          case 19:
                                g.drawImage(BlockPic,xp-7* bgtileSIZ,yp- 5* bgtileSIZ,Graphics.LEFT | Graphics.TOP);                                
                                if(tempv==19) tempv=0;
                                else tempv++;                               
                                break;
                          default:
                                break;
                      }
                  }else
                  if(bx==6&&by==3){                     
                      switch(tempv){
                          case 0:
                          case 1:
                          case 2:
                          case 3:
                          case 4:
                          case 5:
                          case 6:
                          case 7:
                          case 8:
                          case 9:                                
                                g.drawImage(BlockPic,xp- bx* bgtileSIZ,yp- by* bgtileSIZ,Graphics.LEFT | Graphics.TOP);
                                tempv++;
                                break;
                          case 10:
                          case 11:
                          case 12:
                          case 13:
                          case 14:
                          case 15:
                          case 16:
                          case 17:
                          case 18:
                          case 19:
                                g.drawImage(BlockPic,xp-6* bgtileSIZ,yp- 5* bgtileSIZ,Graphics.LEFT | Graphics.TOP);                                
                                if(tempv==19) tempv=0;
                                else tempv++;                               
                                break;
                          default:
                                break;
                      }
                  }else
                  if(bx==5&&by==0){                     
                      switch(tempv){
                          case 0:
                          case 1:
                          case 2:
                          case 3:
                          case 4:
                          case 5:
                          case 6:
                          case 7:
                          case 8:
                          case 9:                                
                                // This tile's two frames both come from row 5, columns 9 and 8,
                                // rather than from its own sheet position.
                                g.drawImage(BlockPic,xp- 9* bgtileSIZ,yp- 5* bgtileSIZ,Graphics.LEFT | Graphics.TOP);
                                tempv++;
                                break;
                          case 10:
                          case 11:
                          case 12:
                          case 13:
                          case 14:
                          case 15:
                          case 16:
                          case 17:
                          case 18:
                          case 19:
                                g.drawImage(BlockPic,xp-8* bgtileSIZ,yp- 5* bgtileSIZ,Graphics.LEFT | Graphics.TOP);                                
                                if(tempv==19) tempv=0;
                                else tempv++;                               
                                break;
                          default:
                                break;
                      }
                  }else
                  if(bx==2&&by==4){                     
                      switch(tempv){
                          case 0:
                          case 1:
                          case 2:
                          case 3:
                          case 4:
                          case 5:
                          case 6:
                          case 7:
                          case 8:
                          case 9:                                
                                g.drawImage(BlockPic,xp- bx* bgtileSIZ,yp- by* bgtileSIZ,Graphics.LEFT | Graphics.TOP);
                                tempv++;
                                break;
                          case 10:
                          case 11:
                          case 12:
                          case 13:
                          case 14:
                          case 15:
                          case 16:
                          case 17:
                          case 18:
                          case 19:
                                g.drawImage(BlockPic,xp-1* bgtileSIZ,yp- 5* bgtileSIZ,Graphics.LEFT | Graphics.TOP);                                
                                if(tempv==19) tempv=0;
                                else tempv++;                               
                                break;
                          default:
                                break;
                      }
                  }else
                  if(bx==3&&by==4){                     
                      switch(tempv){
                          case 0:
                          case 1:
                          case 2:
                          case 3:
                          case 4:
                          case 5:
                          case 6:
                          case 7:
                          case 8:
                          case 9:                                
                                g.drawImage(BlockPic,xp- bx* bgtileSIZ,yp- by* bgtileSIZ,Graphics.LEFT | Graphics.TOP);
                                tempv++;
                                break;
                          case 10:
                          case 11:
                          case 12:
                          case 13:
                          case 14:
                          case 15:
                          case 16:
                          case 17:
                          case 18:
                          case 19:
                                g.drawImage(BlockPic,xp-2* bgtileSIZ,yp- 5* bgtileSIZ,Graphics.LEFT | Graphics.TOP);                                
                                if(tempv==19) tempv=0;
                                else tempv++;                               
                                break;
                          default:
                                break;
                      }
                  }else
                      g.drawImage(BlockPic,xp- bx* bgtileSIZ,yp- by* bgtileSIZ,Graphics.LEFT | Graphics.TOP);
		  xp += bgtileSIZ;
		  lptr++;
		}
		yp += bgtileSIZ;
		// Skips the undrawn remainder of the 32-wide map row.
		lptr += 32-blokdrawx;
	  }
	  //Get the order to draw them:
	  do
	  {

		// Bubble sort of the whole table by enemyorder, swapping every parallel array so each slot
		// stays consistent, repeated until a full pass makes no swap. Depths written while drawing
		// below take effect in the next frame's sort.
		boolean orderok = true;
		for ( n = 0;
		n < MAXSPRITES;
		n++ )
		{
		  if ( enemyorder[n+1] < enemyorder[n] )
		  {
			int d = enemyx[n+1];
			enemyx[n+1] = enemyx[n];
			enemyx[n] = d;
			d = enemyy[n+1];
			enemyy[n+1] = enemyy[n];
			enemyy[n] = d;
			byte e = enemytype[n+1];
			enemytype[n+1] = enemytype[n];
			enemytype[n] = e;
			e = enemydir[n+1];
			enemydir[n+1] = enemydir[n];
			enemydir[n] = e;
			d = enemydata1[n+1];
			enemydata1[n+1] = enemydata1[n];
			enemydata1[n] = d;
			d = enemydata2[n+1];
			enemydata2[n+1] = enemydata2[n];
			enemydata2[n] = d;
			d = enemyorder[n+1];
			enemyorder[n+1] = enemyorder[n];
			enemyorder[n] = d;
			orderok = false;
		  }
		}
		if ( orderok )
		break;
	  }
	  while ( true );

	  for ( n = 0;
	  n < MAXSPRITES;
	  n++ )
	  {
		// Free slots are skipped; most cases start from the sprite's own position relative to the
		// view in mbx and mby.
		int type = enemytype[n];
		if ( type >= 0 )
		{
		  mbx = enemyx[n]-scrollxpix;
		  mby = enemyy[n]-scrollypix;
		  int dir;
		  int t;
		  int dir1;
		  switch ( type )
		  {                           
			case 0: //hero
			  {
				// While flashing after damage, mover 0 is skipped on frames where FlagVal & 2 is
				// set.
				if ( casperflash != 0 )
				if (( FlagVal & 2 ) != 0 )
				break;
				mbx = moverx[0]*bgtileSIZ+moverxo[0];
				mby = movery[0]*bgtileSIZ+moveryo[0];
				// fty, ftx1 and ftx2 tell testft where the feet are.
				fty = mby+11; //feet screen pos x,y
				ftx1 = mbx+7-7;
				ftx2 = mbx+7+7; //for footsteps
				switch ( spelltype )
				{
				  // During spell 1 mover 0 is a single 14 by 15 image, with an extra mark on 2 of
				  // every 64 frames.
				  case 1:
					{
                                      enemyorder[n] = mby;
                                      mbx -= scrollxpix;
                                      mby -= scrollypix;	
                                      
                                      Blit(SpritePic,mbx , mby,14,15,91,24);
				  
                        			if ( ( FlagVal & 63 ) < 2 )
					  Blit(SpritePic,mbx+6 , mby+8,9,5,166,14 );
					}
				   break;
				  case 4: //floaty
					{
                                      enemyorder[n] = mby;
                                      mbx -= scrollxpix;
                                      mby -= scrollypix;  
                                      mbx = mbx + 2;
                                      mby = mby + 2;
                                      mby -= sine[FlagVal%20] >> 1 ;
                                      
                                      Blit(SpritePic,mbx , mby,10,11,109,13);
					  
                        			if ( ( FlagVal & 63 ) < 2 )
                                          Blit(SpritePic,mbx+4 , mby+5,9,5,166,14 );
					}
				  break;
				  default: //human
					{
					// Depth is the feet line; the controlled character gets one more so it draws
					// over the other when level.
					enemyorder[n] = mby+15;
					if ( controlled == 0 )
					enemyorder[n]++;
                    mbx -= scrollxpix;
                    mby -= scrollypix;      
                    mbx = mbx + 7;
                    mby = mby + 11;                    

					temp = moverleg[0];
					
                    // Leg frame 3 reuses frame 1; other frames lift the body a pixel
                    temp >>= 2;	                    
                    if( temp == 3) temp = 1;
                    if(temp != 1) mby--;
                    
					// temp2 and temp become the body and leg rows in the sheet: leg phase 0 gives
					// rows 11 and 30, phase 1 rows 17 and 34.
					temp2 = 11+6*temp;
					temp = 30+4*temp;
					
					// While floating a fixed pose at rows 17 and 44 is used and the figure bobs
					// with the sine table.
					if ( casperfloat == 1 )
					{
					  temp2 = 17;
					  temp = 44;
					  mby -= sine[FlagVal%20] >> 1;
					}
					
					int dir2 = moverdir[0];
                    // A pull is drawn as a push in the pull direction; when the pull direction is
                    // 3 the depth drops by 2, so the character is drawn before sprites level with
                    // it.
                    if ( casperpulling > 0 )	
					{
					casperpushing = casperpulling;
                    dir2 = casperpullingdir;
					if ( dir2 == 3 ) enemyorder[n] -= 2;
					}
					// parm gives the body row for a push: 11 facing right or left, 17 facing down
					// or up.
					if ( casperpushing != 0 ){
					temp2 = parm[dir2];	            
					}
					if ( caspershooting != 0 ){
					temp2 = 11;
					}
					
					if (dir2==0)
					{
					  	// While pushing, x is pinned 4 pixels left of the pushed mover so the
					  	// character stays against it during the slide.
					  	if ( casperpushing != 0 )
						mbx = bgtileSIZ* moverx[casperpushing]+moverxo[casperpushing] - scrollxpix-4;						
						 
                                               //feet, body, head:
                                               Blit(SpritePic,mbx -5,mby -4,10,4,0,temp);
                                               
                                               Blit(SpritePic,mbx-5 , mby-10,11,6,0,temp2);
                                               
					        Blit(SpritePic,mbx-5 , mby-21,10,11,0,0);					 					  
					}
					else if ( dir2 == 1 )
					{                                            
                      		 if ( casperpushing != 0 )
					     mby = bgtileSIZ* movery[casperpushing]+moveryo[casperpushing] -  scrollypix+2;
                          
                                               Blit(SpritePic,mbx-4 , mby-4,8,4,11,temp);
                                               
                                               Blit(SpritePic,mbx-5 , mby-10,9,6,12,temp2);
                                               
					        Blit(SpritePic,mbx-6 , mby-20,10,11,10,0);					 
					}
					else  if ( dir2 == 2 )
					{
						if ( casperpushing != 0 )
						mbx = bgtileSIZ* moverx[casperpushing]+moverxo[casperpushing] - scrollxpix+19;
                                            
                                                Blit(SpritePic,mbx-5 , mby-4,10,4,20,temp);
                                               
                                               Blit(SpritePic,mbx-5 , mby-10,11,6,21,temp2);
                                               
					        Blit(SpritePic,mbx-4 , mby-21,10,11,20,0);   					  
					}				
                    else if ( dir2 == 3 )
					{
						  if ( casperpushing != 0 )
						  mby = bgtileSIZ* movery[casperpushing]+moveryo[casperpushing] -scrollypix+19;
                                             
                                               Blit(SpritePic,mbx-5 , mby-4,9,4,30,temp);
                                               
                                               Blit(SpritePic,mbx-5 , mby-10,9,6,33,temp2);
                                               
					        Blit(SpritePic,mbx-6 , mby-21,10,11,30,0);
					}				
					}
					break;
				}
				heroFrame++;	
				testft(g);
				break;
			  }
			case 3: //Wendy
			  {
				if ( wendyflash != 0 )
				if (( FlagVal & 2 ) != 0 )
				break;
				// Same scheme as mover 0, with leg rows 29 + 5 * phase and the depth taken before
				// the view offset is removed.
				mbx = moverx[1]*bgtileSIZ+moverxo[1];
				mby = movery[1]*bgtileSIZ+moveryo[1];
				ftx1 = mbx+7-7;
				ftx2 = mbx+7+7; //for footsteps
                mbx += 7;
                mby += 11;
				enemyorder[n] = mby;
				if ( controlled == 1 )
				enemyorder[n]++;
				fty = mby;
                
                mbx -= scrollxpix;
                mby -= scrollypix;                
                                
				// While riding on mover 0 (wendycarry 2) the figure bobs.
				if ( wendycarry == 2 )
				mby -= sine[ FlagVal % 20 ] >> 1;
				temp = moverleg[1];                                                        
				temp >>= 2;
				if ( temp == 3 )
				temp = 1;
				                                
				if ( temp != 1 )
				mby--;
                
				temp2 = 11+6*temp;
				temp = 29+5*temp;

				dir = moverdir[1];
				if ( wendypulling > 0 )
				{
				  wendypushing = wendypulling;
				  dir = wendypullingdir;
				  if ( dir == 3 )
				  enemyorder[n] -= 2;
				}
				if ( wendypushing != 0 )
				//Depends on which side we're on of pushee
				temp2 = parm[dir];                                
				if ( wendyshooting != 0 )
				temp2 = 23;
                
				//If bubbling we float so only draw main body here:
				if(spelltype == 2)
				{
					mby -= sine[ FlagVal % 20 ];
					if ( dir == 0 )
					{
					  Blit(SpritePic,mbx-6, mby-10,12,10,77,39);
					  Blit(SpritePic,mbx-5 , mby-20,11,11,40,0);
					}
					else
					if ( dir == 1 )
					{
					  Blit(SpritePic,mbx-5, mby-10,10,10,89,39);
					  Blit(SpritePic,mbx-5 , mby-20,10,11,51,0);
					}
					else
					if ( dir == 2 )
					{
					  Blit(SpritePic,mbx-6, mby-10,12,10,99,39);
					  Blit(SpritePic,mbx-6 , mby-20,11,11,61,0);
					}
					else
					if ( dir == 3 )
					{
					  Blit(SpritePic,mbx-4, mby-10,8,10,111,39);
					  Blit(SpritePic,mbx-6 , mby-20,11,11,72,0);
					}
				}
				else
				if ( dir == 0 )
				{
				  if ( wendypushing != 0 )
				  mbx = ( bgtileSIZ*moverx[wendypushing]+moverxo[wendypushing] ) - scrollxpix-4;
				  Blit(SpritePic,mbx -5,mby -5,10,5,40,temp);
				  Blit(SpritePic,mbx-5 , mby-11,11,6,42,temp2);
				  Blit(SpritePic,mbx-6 , mby-21,11,11,40,0);
				}
				else
				if ( dir == 1 )
				{
				  if ( wendypushing != 0 )
				  mby =( bgtileSIZ*movery[wendypushing]+moveryo[wendypushing] ) - scrollypix+3;
				  Blit(SpritePic,mbx -3,mby -5,7,5,51,temp );
				  Blit(SpritePic,mbx-5 , mby-11,10,6,53,temp2);
				  Blit(SpritePic,mbx-5 , mby-21,10,11,51,0);
				}
				else
				if ( dir == 2 )
				{
				  if ( wendypushing != 0 )
				  mbx = ( bgtileSIZ*moverx[wendypushing]+moverxo[wendypushing] ) - scrollxpix+20;
				  Blit(SpritePic,mbx -5,mby -5,10,5,59,temp );
				  Blit(SpritePic,mbx-6 , mby-11,11,6,63,temp2);
				  Blit(SpritePic,mbx-4 , mby-21,11,11,61,0);
				}
				else
				if ( dir == 3 )
				{
				  if ( wendypushing != 0 )
				  mby =( bgtileSIZ*movery[wendypushing]+moveryo[wendypushing] ) - scrollypix+21;
				  Blit(SpritePic,mbx -4,mby -5,7,5,70,temp );
				  Blit(SpritePic,mbx-4 , mby-11,9,6,74,temp2);
				  Blit(SpritePic,mbx-5 , mby-21,11,11,72,0);
				}
                
			    testft(g);
                
				break;
			  }
			case 4: //pink key
				// Drawn only when on screen, animated by the shared tempv counter.
				if ( mbx >- bgtileSIZ && mbx < ScnWidth && mby >- bgtileSIZ && mby < ScnHeight )
				{
					  mbx = mbx + 2;
				    switch(tempv){
                          case 0:
                          case 1:
                          case 2:
                          case 3:
                          case 4:
                          case 5:
                          case 6:
                          case 7:
                          case 8:
                          case 9:                                
                                Blit(BlockPic, mbx, mby, key_WDT, key_HGT,
						pinkkey_X+key_WDT*2, pinkkey_Y);
                                tempv++;
                                break;
                          case 10:
                          case 11:
                          case 12:
                          case 13:
                          case 14:
                          case 15:
                          case 16:
                          case 17:
                          case 18:
                          case 19:
                                Blit(BlockPic, mbx, mby, key_WDT, key_HGT,
						pinkkey_X+key_WDT*2, pinkkey_Y+ key_HGT+ bgtileSIZ); 
                                if(tempv==19) tempv=0;
                                else tempv++;                               
                                break;
                          default:
                                break;
                      }
				}
				break;
			case 5: //A blue door 1
                      // Types 5 to 8 are movers drawn from one BlockPic row at x 0, 11, 22 and 33;
                      // drawmover takes the mover slot from enemydata1 and the sprite slot from
                      // the field n.
                      temp = enemydata1[n];
			  drawmover(g,temp , 0, blue_blokpozY,-5);
			  break;
			case 6: //A blue door 2
			  drawmover(g,enemydata1[n] , blue_blokWDT,blue_blokpozY ,-5);
			  break;
			case 7: //A blue door 3
			  drawmover(g,enemydata1[n] , 2 * blue_blokWDT,blue_blokpozY ,-5);
			  break;
			case 8: //A blue door 4
			  drawmover(g,enemydata1[n] , 3* blue_blokWDT,blue_blokpozY ,-5);
			  break;

			case 9: //Key
			  //Follow mover 2 directly when it is controlled
			  if ( controlled == 2 )
			  {
				mbx = moverx[2]*bgtileSIZ+moverxo[2];
				mby = movery[2]*bgtileSIZ+moveryo[2];
				enemyorder[n] = mby;
                mbx -= scrollxpix;
                mby -= scrollypix;
			  }
			  if ( mbx >- bgtileSIZ && mbx < ScnWidth && mby >- bgtileSIZ && mby < ScnHeight )				
			  {
					  mbx = mbx + 2;
				    switch(tempv){
                          case 0:
                          case 1:
                          case 2:
                          case 3:
                          case 4:
                          case 5:
                          case 6:
                          case 7:
                          case 8:
                          case 9:                                
                                Blit(BlockPic, mbx, mby, key_WDT, key_HGT,
					  pinkkey_X, pinkkey_Y);
                                tempv++;
                                break;
                          case 10:
                          case 11:
                          case 12:
                          case 13:
                          case 14:
                          case 15:
                          case 16:
                          case 17:
                          case 18:
                          case 19:
                                Blit(BlockPic, mbx, mby, key_WDT, key_HGT,
					  pinkkey_X, pinkkey_Y+ key_HGT+ bgtileSIZ); 
                                if(tempv==19) tempv=0;
                                else tempv++;                               
                                break;
                          default:
                                break;
                      }
			  }
			  break;
			// The frame beside the key frame in BlockPic, one pixel narrower, with the same
			// animation scheme.
			case 10:
			  if ( mbx >- bgtileSIZ && mbx < ScnWidth && mby >- bgtileSIZ && mby < ScnHeight )
			  {
					  mbx = mbx + 2;
				    switch(tempv){
                          case 0:
                          case 1:
                          case 2:
                          case 3:
                          case 4:
                          case 5:
                          case 6:
                          case 7:
                          case 8:
                          case 9:                                
                                Blit(BlockPic, mbx, mby, key_WDT - keyincX, key_HGT,
					  pinkkey_X + key_WDT + keyincX, pinkkey_Y);
                                tempv++;
                                break;
                          case 10:
                          case 11:
                          case 12:
                          case 13:
                          case 14:
                          case 15:
                          case 16:
                          case 17:
                          case 18:
                          case 19:
                                Blit(BlockPic, mbx, mby, key_WDT - keyincX, key_HGT,
					  pinkkey_X + key_WDT + keyincX, pinkkey_Y + key_HGT + bgtileSIZ); 
                                if(tempv==19) tempv=0;
                                else tempv++;                               
                                break;
                          default:
                                break;
                      }
			  }
			  break;
			case 11: //Change blocks according to a switch (negative data means inverted switch)
			{
                          // A negative switch number inverts: enemydata1 -2 reads 1 - switches[2].
                          // Switch 0 cannot be inverted this way because -0 is 0.
                          int sw = enemydata1[n];                              
                          if ( sw >= 0 )
			    t = switches[sw];
			    else
			    t = 1-switches[0-sw];
			  // enemydata2 runs between 0 and 256 in steps of 64, four frames per change. While
			  // the switch reads 0 it climbs, writing graphic 42 with type 3 as it leaves 0 and
			  // graphic 30 with type 2 at 256; while it reads 1 it falls, writing 42 as it leaves
			  // 256 and graphic 40 with type 3 at 0.
			  if ( t == 0 ) //Should we be open?
			  {
			    if ( enemydata2[n] == 0 )
				updateblock( enemyx[n], enemyy[n],42,3);
			    if ( enemydata2[n] < 256 )
			    {
				enemydata2[n] += 64;
				if ( enemydata2[n] == 256 )
				  updateblock( enemyx[n], enemyy[n],30,2);
			    }
			  }
			  else
			  {
			    if ( enemydata2[n] == 256 )				        
				updateblock( enemyx[n], enemyy[n],42,3);
			    if ( enemydata2[n] > 0 )
			    {
				enemydata2[n] -= 64;
				if ( enemydata2[n] == 0 )
				   updateblock( enemyx[n], enemyy[n],40,3);
			    }
                                    }
			}
			  break;
			case 12: //open/shut gate according to switch

			  // Shows graphic 41 or 29 from the plate state stored in enemydata2; once the switch
			  // reads 1 the cell is left at 41, the sprite is freed and sparkles rise, so it never
			  // closes again.
			  if ( enemydata2[n] == 1 )
			  updateblock( enemyx[n], enemyy[n],41,-1);
			  else
			  updateblock( enemyx[n], enemyy[n],29,-1);
			  temp = enemydata1[n];
			  if ( switches[temp] == 1 )
			  {
				updateblock( enemyx[n], enemyy[n],41,-1);
				enemytype[n] = -1;
				magic( enemyx[n], enemyy[n]+ bgtileSIZ, bgtileSIZ,20);
			  }
			  break;
			case 13:
			  if ( enemydata2[n] == 1 )
			  updateblock( enemyx[n], enemyy[n],41,-1);
			  else
			  updateblock( enemyx[n], enemyy[n],29,-1);
			  temp = enemydata1[n];
			  // Sparkles whenever this switch differs from its value last frame.
			  if (( oldswitches[temp] != switches[temp] ) )
			  {
				magic( enemyx[n], enemyy[n]+ bgtileSIZ, bgtileSIZ,20);
			  }
			  break;
			case 14:
			case 15:
			case 16: //sparkle when the switch changes
			  temp = enemydata1[n];
			  if ( oldswitches[temp] != switches[temp] )
			  {
				magic( enemyx[n], enemyy[n]+ bgtileSIZ, bgtileSIZ,20);
			  }
			  break;
			case 17: //open up once the switch is set
			  t = switches[enemydata1[n]];
			  if ( t != 0 )
			  {
				// The graphic argument is bgtileSIZ, so tile value 13 is written; the cell below
				// gets 44 and the sprite becomes a type 22 door top.
				updateblock( enemyx[n], enemyy[n], bgtileSIZ,0);
				updateblock( enemyx[n], enemyy[n]+ bgtileSIZ,44,0);
				enemytype[n] = 22;
			  }
			  break;
			  case 18: //hole
                        // A 38-pixel-tall strip from BlockPic; depth is its y plus 70 so it draws
                        // over sprites standing up to 70 pixels lower.
                        enemyorder[n] =  enemyy[n] + 70;                                   
                        if (
                          mbx > - bgtileSIZ && mbx < ScnWidth &&
                          mby > -66 && mby < ScnHeight                               
                        )	
                          Blit(BlockPic, mbx, mby, bgtileSIZ, hole_HGT,
                        		  hole_X, 0);
			  break;
			  
			case 19: 
			  // Enemy drawn in three stacked pieces following mover enemydata1. After six bumps in
			  // a row, the cap ProcessGame keeps on moverbump, a fixed pose is used with a top
			  // piece that blinks every 4 frames.
			  temp3 = enemydata1[n];
			  mbx = moverx[temp3]*bgtileSIZ+moverxo[temp3];
			  mby = movery[temp3]*bgtileSIZ+moveryo[temp3];
			  fty = mby; //feet screen pos x,y
			  ftx1 = mbx-5;
			  ftx2 = mbx+5; //for footsteps
                          mbx += 7;                                
                          mby += 11;
			  enemyorder[n] = mby;
                          mbx -= scrollxpix;
                          mby -= scrollypix;                                                      
			  if ( moverbump[temp3] == 6 )
			  {
                              Blit(EnemyPic,mbx - 4, mby -9, 9,9,28,9 );
                              Blit(EnemyPic,mbx -5, mby-16, 10,8,38,27 );
                              Blit(EnemyPic,mbx-4 , mby-24, 8,9,0,27 );

				if (( FlagVal & 4 ) == 0 )
				{
                                    Blit(EnemyPic,mbx-4 , mby-24, 8,9,18,0 );
				}
			  }
			  else
			  {
				temp = moverleg[temp3];
                                temp >>= 2;	
				if ( temp == 3 )
				temp = 1;
                                temp *= 9;
				dir = moverdir[temp3];
				if ( dir == 0 )
				{
				  Blit(EnemyPic,mbx-4 , mby-9, 8,9,37,temp );
				  Blit(EnemyPic,mbx-2 , mby-16, 5,8,33,27);
				  Blit(EnemyPic,mbx-4 , mby-25, 9,9,8,27);				  
				}
				else
				if ( dir == 1 )
				{
				  Blit(EnemyPic,mbx-4 , mby -9, 9,9,28,temp);
				  Blit(EnemyPic,mbx-5 , mby-16, 10,8,38,27);
				  Blit(EnemyPic,mbx-4 , mby-25, 8,9,0,27);
				}
				else
				if ( dir == 2 )
				{
				  Blit(EnemyPic,mbx-4 , mby -9, 8,9,45,temp);
				  Blit(EnemyPic,mbx-3 , mby-16, 5,8,48,27);
				  Blit(EnemyPic,mbx-4 , mby-25, 9,9,24,27);
				}
				else
				if ( dir == 3 )
				{
				  Blit(EnemyPic,mbx-4 , mby -9, 9,9,28,temp);
				  Blit(EnemyPic,mbx-5 , mby-16, 10,8,38,27);
				  Blit(EnemyPic,mbx-4 , mby-25, 7,9,17,27);				  
				}
			  }

                          testft(g);
                        
			  break;
			case 20:
			  {
				temp3 = enemydata1[n];
				mbx = moverx[temp3]*bgtileSIZ+moverxo[temp3];
				mby = movery[temp3]*bgtileSIZ+moveryo[temp3];
				fty = mby+11; //feet screen pos x,y
				ftx1 = mbx+7-7;
				ftx2 = mbx+7+7; //for footsteps
                        mbx += 7;                                
                        mby += 11;
                        enemyorder[n] = mby;
                          mbx -= scrollxpix;
                          mby -= scrollypix;                                                                   
				dir = moverdir[temp3];
				if ( dir == 0 )
                          Blit(EnemyPic,mbx-4 , mby-18,9,17,0,9);
				else
				if ( dir == 1 )
                          Blit(EnemyPic,mbx-5 , mby-18,10,17,9,9);
				else
				if ( dir == 2 )
                          Blit(EnemyPic,mbx-5 , mby-18,9,17,19,9); 
				else
				if ( dir == 3 )
				{
                          Blit(EnemyPic,mbx-4 , mby -18,9,9,0,0);
                          Blit(EnemyPic,mbx-4 , mby-9,9,9,10,0);
				}
			    testft(g);
			  }
			  break;
			case 21:
			  {
				temp3 = enemydata1[n];
				mbx = moverx[temp3]*bgtileSIZ+moverxo[temp3];
				// This type moves only sideways, so the vertical offset is not added.
				mby = movery[temp3]*bgtileSIZ;                       
				fty = mby;
				ftx1 = mbx-8;
				ftx2 = mbx+8;
				enemyorder[n] = mby+11;                                
			  mbx -= scrollxpix;
			  mby -= scrollypix;
                          mbx += 7;                                
                        mby += 11; 

				dir = moverdir[temp3];
				if ( dir == 0 )
                          Blit(EnemyPic,mbx-6 , mby-18,12,17,53,0);
				else
                          Blit(EnemyPic,mbx-6 , mby-18,12,17,53,18);
			   testft(g);
			  }
			  break;
			case 22: //door top
                          enemyorder[n] =  enemyy[n] + 50;
                          if (
	  (( mbx > - bgtileSIZ ) && ( mbx < ScnWidth )) &&
	  (( mby > - bgtileSIZ ) && ( mby < ScnHeight ))
                        )Blit(BlockPic, mbx, mby, bgtileSIZ,bgtileSIZ,
                        		  door_topX, door_topY );
			  break;

			case 23: //spark
			  {
				// enemydir counts frames 0..7 in ProcessGame; the image changes every two frames
				// and the spark rises 4 pixels per frame.
				temp = enemydir[n] >> 1;                                
			  mbx += 7;                                	
			  mby += 11;
			    mby -= enemydir[n] << 2;
			  
			  if ( temp == 0 )
                          	Blit(SpritePic,mbx -5 ,mby -5,11,9,83,0);		  
			  if ( temp == 1 )
                          	Blit(SpritePic,mbx -4 ,mby -4,9,8,94,0);		 
			  if ( temp == 2 )
                          	Blit(SpritePic,mbx -3 ,mby -4,7,8,103,0);		 
			  if ( temp == 3 )
                          	Blit(SpritePic,mbx -3 ,mby -2,7,5,105,24);		 
			  break;
			}
			case 24: //bust
                          enemyorder[n] =  enemyy[n] + 17;                                  

                          mby =mby -5;
                          if (
	  (( mbx > - bgtileSIZ ) && ( mbx < ScnWidth )) &&
	  (( mby > - bgtileSIZ ) && ( mby < ScnHeight ))
                        ) Blit(BlockPic, mbx, mby, bgtileSIZ,bgtileSIZ,
                        		  bust_X, bust_Y );
                        break;

			case 25:
			  // Particle frame is enemydata1 >> 2, stepping every 4 frames through 11-pixel cells
			  // from x 54.
			  if (
	  (( mbx > -11 ) && ( mbx < ScnWidth )) &&
	  (( mby > -8 ) && ( mby < ScnHeight ))
                        )Blit(SpritePic, mbx, mby, 11,8,54+(enemydata1[n] >> 2)*11,64);
              
			  break;
			case 26: //Weevil
			  {
                              if ( trioghostflash != 0 )
                              if (( FlagVal & 4 ) != 0 )
                              break;
                              temp3 = enemydata1[n];
                              // radarx and radary feed the edge markers drawn after the sprites in
                              // room 17.
                              radarx = moverx[temp3];
                              radary = movery[temp3];
                              mbx = moverx[temp3]*bgtileSIZ+moverxo[temp3];
                              mby = movery[temp3]*bgtileSIZ+moveryo[temp3];
                              mbx += 7;
                              mby += 11;
                              enemyorder[n] = mby;
                              mbx -= scrollxpix;
                              mby -= scrollypix;                               
                              
			  // A frozen mover is drawn as one still image.
			  if ( weevilfrozen != 0 )
			  {
                            Blit(WeevilPic,mbx -7,mby-29,14,29,64,0);
				break;
			  }
			  dir1 = moverdir[temp3];
			  if ( dir1 == 0 )
			  {
                            Blit(WeevilPic,mbx -5,mby-8,11,8,0,21);
                            Blit(WeevilPic,mbx -5,mby-17,11,9,53,19);
                            Blit(WeevilPic,mbx -7,mby -30,15,14,0,0);
                            Blit(WeevilPic,mbx -7,mby -17,13,7,0,14);
			  }
			  if ( dir1 == 1 )
			  {
				drawweevil();
			  }
			  if ( dir1 == 2 )
			  {
                            Blit(WeevilPic,mbx-5 , mby-8,11,8,22,21);
                            Blit(WeevilPic,mbx-5 , mby-17,11,9,53,0);
                            Blit(WeevilPic,mbx -7,mby -30,15,14,29,0);
                            Blit(WeevilPic,mbx -5,mby -17,13,7,14,14);
			  }
			  if ( dir1 == 3 )
			  {
                            Blit(WeevilPic,mbx-5 , mby-8,11,8,11,21);
                            Blit(WeevilPic,mbx-5 , mby-18,11,10,53,9);
                            Blit(WeevilPic,mbx-6 , mby-18,4,7,41,14);
                            Blit(WeevilPic,mbx+3 , mby-18,4,7,45,14);
                            Blit(WeevilPic,mbx-6 , mby-32,9,14,44,0);
                            Blit(WeevilPic,mbx+3 , mby-30,4,12,49,14);
			  }
			  }
			  break;
			case 27: //exit door
			  {
				// The exit opens when the power spell is held or this room is already completed
				// (currentmap below doorsopen), and both characters are within a Manhattan
				// distance of 3 tiles. Its two cells are rewritten every frame: graphics 12 and 13
				// with solid type 1 while shut, 22 and 44 with type 0 while open.
				int canex = 0;
					if (( gotpowerspell != 0 ) || ( currentmap < doorsopen ) )
					if ( dist( exitx, exity, moverx[0], movery[0] )< 4 )
					if ( dist( exitx, exity, moverx[1], movery[1] )< 4 )
					{
					  if (!sound03 && sound001) {
					  	  midlet.playSound(2);
					  	  sound001=false;
					  }                                          
                       
                      if (currentmap < doorsopen&&sound03){
                          midlet.stopSound(1);
                          midlet.playSound(4);                              
                          sound03=false;
                      }

					  canex = 1;
					}
				if ( canex == 0 ) //is it open?
				{
				  updateblock( enemyx[n], enemyy[n]- bgtileSIZ,12,1);
				  updateblock( enemyx[n], enemyy[n],13,1);
				  if ( currentmap >= doorsopen )
				  {
                                    Blit(SpritePic,mbx +3,mby-7,9,13,83,9);
				    enemyorder[n] = mby;
				  }
				}
				else
				{
				  if ( currentmap >= doorsopen ) //or open now
				  {
					// The first time a new room's exit opens, a one-line speech of text 87 (15 +
					// 72) is queued.
					if ( unlocksaid == 0 )
					{
                                            if (sound03){
                                                midlet.stopSound(0);
                                                midlet.playSound(4);
                                                sound03=false;
                                            }
                                            
					  unlocksaid = 1;
					  initspeech( 0 );
					  Bubble( 0,(15+72));
					}
				  }
				  updateblock( enemyx[n], enemyy[n]- bgtileSIZ,22,0);
				  updateblock( enemyx[n], enemyy[n],44,0);                                  
				}
			  }
			  break;
			case 28:
                            Blit(SpritePic,mbx +3,mby-7,9,13,83,9);                          
			  break;

			// Bullets: movertype 29 or 30 picks the image, room 17 uses another image for type 30,
			// and frames alternate every 4 frames.
			case 29:
			  temp = enemydata1[n];
			  mbx = moverx[temp]*bgtileSIZ+moverxo[temp];
			  mby = movery[temp]*bgtileSIZ+moveryo[temp];
			  enemyorder[n] = mby+11;
			  mbx -= scrollxpix;
			  mby -= scrollypix;
			  mby -= 3;

			  if ( movertype[temp] == 29 )
			  {
				if (( FlagVal & 4 ) == 0 )
				Blit(SpritePic,mbx+5 , mby,5,5,67,44);
				else Blit(SpritePic,mbx+5 , mby,5,5,72,44);
			  }
			  if ( movertype[temp] == 30 )
			  {
				if ( currentmap == 17 )
				{
				  if (( FlagVal & 4 ) == 0 )
					Blit(SpritePic,mbx+3 , mby-2,8,9,83,22 );
				  else Blit(SpritePic,mbx+3 , mby-2,8,9,83,30);
				}
				else
				{
				  if (( FlagVal & 4 ) == 0 )
					Blit(SpritePic,mbx+4 , mby,7,7,112,24 );
				  else Blit(SpritePic,mbx+4 , mby,7,7,112,31 );
				}
			  }
			  break;
			case 31:
				// A bobbing pickup; ProcessGame turns it into an extra life.
				mby -= sine[ FlagVal % 20 ];
				Blit(SpritePic,mbx +3, mby-4,9,9,110,0);
			  break;

			case 32: //Trio ghost
			  {
                              if ( trioghostflash != 0 )
                              if (( FlagVal & 4 ) != 0 )
                              break;
                              // Boss drawn for stages trioghost 1 to 3, slid in by trioghostoffset
                              // and bobbing with the sine table; sad selects the hurt face while
                              // trioghostflash runs.
                              temp3 = enemydata1[n];
                              mbx = moverx[temp3]*bgtileSIZ+moverxo[temp3];
                              mby = movery[temp3]*bgtileSIZ+moveryo[temp3];
                              enemyorder[n] = mby+16;

                              mbx -= scrollxpix;
                              mby -= scrollypix;
                              
                              mbx += 7;                                
                              mby += 11;
                              mby -= sine[FlagVal%20];
                              mbx += trioghostoffset;                              
                              
                                int sad = 0;
                                if (trioghostflash != 0) sad = 1;
                              
			  // Reaching the current foe's tile damages that character and switches the target to
			  // the other one.
			  if ( dist( moverx[temp3], movery[temp3], moverx[trioghostfoe], movery[trioghostfoe] ) == 0 )
			  {
                            damage( trioghostfoe,0);
                            trioghostfoe = 1 - trioghostfoe;
			  }

			  if ( trioghost <= 1 )
			  {
                              Blit(TrioPic,mbx -4,mby-25,8,25,0,0);
                              Blit(TrioPic,mbx-9 , mby-25,6,25,8,0);
                              Blit(TrioPic,mbx+3 , mby-25,6,25,14,0);
                              if ( sad == 0 )
                              {
                                  mby += sine[(FlagVal<<2)%20]>>1;
                                Blit(TrioPic,mbx-7 , mby-41,13,18,39,0);
                              }
                              else Blit(TrioPic,mbx-7 , mby-38,13,18,42,18);
                              Blit(TrioPic,mbx-21 , mby-30,14,10,0,25);
                              Blit(TrioPic,mbx+6 , mby-30,14,10,12,25);
			  }
			  if ( trioghost == 2 )
			  {
                              Blit(TrioPic,mbx-6 , mby-25,12,25,8,0);
                              if ( sad == 0 )
                              {
                                  mby += sine[(FlagVal<<2)%20];
                                Blit(TrioPic,mbx-6 , mby-43,12,19,27,0);
                              }
                              else Blit(TrioPic,mbx-6 , mby-40,12,19,55,16);
                              Blit(TrioPic,mbx-17 , mby-27,14,10,0,25);
                              Blit(TrioPic,mbx+3 , mby-27,14,10,12,25);
			  }
			  if ( trioghost == 3 )
			  {
                              Blit(TrioPic,mbx-6 , mby-25,12,25,8,0);
                              if ( sad == 0 )
                              {
                                  mby += sine[(FlagVal<<2)%20]>>1;
                                Blit(TrioPic,mbx-7 , mby-39,14,16,53,0);
                              }
                              else Blit(TrioPic,mbx-7 , mby-36,14,16,27,19);
                              Blit(TrioPic,mbx-17 , mby-27,14,10,0,25);
                              Blit(TrioPic,mbx+3 , mby-27,14,10,12,25);
			  }
			}                           
			  break;
			case 33: //Autopilot controller - sets movement jobs depending on counter number
			  // Reacts to script positions: when the script has ended and switch 2 is set it
			  // restarts at entry 72, at 80 it turns mover 0 left and puffs smoke, past 80 it
			  // draws the weevil figure, and at 86 it becomes a spark.
			  if (( autopilotptr < 0 ) && ( switches[2] != 0 ) )
			  {
				autopilotptr = 72;
				moverdir[1] = 0;//wendy
			  }
			  if ( autopilotptr == 80 )
			  {
				moverdir[0] = 2;
				addsmoke( enemyx[n],enemyy[n]);
			  }
			  if ( autopilotptr > 80 )
			  {
				mbx += 7;
				mby += 11;
				drawweevil();
			  }
			  if ( autopilotptr == 86 )
			  {
				enemydir[n] = 0;
				enemytype[n] = 23;
			  }
			  break;

			default:
			  break;
		  }
		}
	  }
	  // Blinking red bars on the screen edges point from the controlled mover toward the mover
	  // last stored in radarx and radary.
	  if ( currentmap == 17 ) //Then draw radar
	  {
		if (( FlagVal & 2 ) == 0 )
		{
            g.setClip(0,0,ScnWidth,ScnHeight);
            
		  g.setColor(255, 0, 0);
		  if ( radarx > moverx[controlled] )
                  g.fillRect(ScnWidth-3,0 ,3,ScnHeight);
		  if ( radarx < moverx[controlled] )
                  g.fillRect(0,0 ,3,ScnHeight);
		  if ( radary > movery[controlled] )
	      g.fillRect(0,ScnHeight-3,ScnWidth,3);
		 if ( radary < movery[controlled] )                 
		   g.fillRect(0,0,ScnWidth,3);
		}
	  }

if ( currentmap != 0 ) //If not start map draw lives
    {		
	    // Up to three life icons from the right edge; while damage flashes, the icon of the life
	    // just lost blinks.
	    for ( x = 1; x <= 3; x++ )
	{
		if (
			(( x <= Lives ) ) ||
			(( casperflash + wendyflash > 0 ) && ( x ==( Lives+1 ))&&(( FlagVal & 2 ) == 0 ) )
			)
		   Blit(Mapbit,ScnWidth -( x*9 ),1,9,7,0,0 );			
	}
   }      
 
  // The clock blinks once 30 seconds or fewer remain; 'e' prints as the colon.
  if (( mins > 0 ) || ( secs > 30 ) || (( FlagVal & 2 ) == 0 ) )
  ClivePrint(g,1,1,""+mins+"e"+secs,0);

  if ( spelltype > 0 )
  {
	// Remaining spell time is centred at the top and blinks at 5 or less.
	if (( spelltime > 5 ) || (( FlagVal & 2 ) == 0 ) )
	ClivePrint(g,0,10,""+spelltime,1);
  }

	// Items are laid out from x 1: the power spell, then, only while mover 1 is controlled, the
	// keys it holds.
	mby = ScnHeight-7;
	temp=1;
  
  if ( gotpowerspell != 0 )
  { 
	Blit(SpritePic,temp,mby-12,7,14,92,9);	  	  
	temp += 12;
  }
  if ( controlled == 1 )
  {
	if ( gotbluekey != 0 )
	{ 
	  Blit(SpritePic,temp,mby,10,4,99,9);
	  temp += 14;
	}                             
	if ( gotyellowkey != 0 )
	{ 
	  Blit(SpritePic,temp,mby,10,5,99,14);
	  temp += 14;
	}                            
	if ( gotredkey != 0 )
	{ 
	  Blit(SpritePic,temp,mby,10,5,99,19);
	}	
  }
  // Boss health bar, 16 pixels per remaining life plus one, coloured by the current foe.
  if (( trioghost > 0 ) && ( trioghost < 4 ))
  {
    g.setClip(0,0,ScnWidth,ScnHeight);
    if ( trioghostfoe == 0 )
      g.setColor(181, 244, 255);
    else g.setColor( 255, 0, 255);// magenta
    g.fillRect(12,mby,(trioghostlives+1)*16,5);    
  }
  // Room 17 bar at 8 pixels per remaining life plus one.
  if ( currentmap == 17 )
  {            
    g.setClip(0,0,ScnWidth,ScnHeight);
    g.setColor(100, 244, 78);
    g.fillRect(12,mby,(trioghostlives+1)*8,5);
  }
  // Devices without touch get the text[84] label at the bottom-right.
  if(!isTouchDevice())            
  ClivePrint(g,midlet.width-charWDT*PAUSETIME,midlet.height-charHGT,text[84],0);


  repaint();

	}

			/**
			 * Copies the w by h region at (gx, gy) of image i to screen (x, y) by clipping to the
			 * target rectangle and drawing the whole image shifted. It draws through the field G,
			 * which paint sets at the start of each frame.
			 */
			void Blit( Image i,int x,int y,int w,int h,int gx,int gy )
			{
				G.setClip(x,y,w,h);
				G.drawImage(i,x-gx,y-gy,Graphics.TOP|Graphics.LEFT);
			}

			/* Draws the weevil sprite from four pieces around mbx,mby */
		
			void drawweevil()
			{
				// Draws the front-facing weevil from four pieces around mbx and mby, which the
				// caller sets first.
				Blit(WeevilPic,mbx-5,mby-8,11,8,11,21);    
				Blit(WeevilPic,mbx-5,mby-18,11,10,53,9);
				Blit(WeevilPic,mbx-6,mby-16,14,7,27,14);
				Blit(WeevilPic,mbx-6,mby-27,14,14,15,0);
			}

			/**
			 * Manhattan distance, also kept in dgot. Example: (3, 5) and (5, 2) give 2 + 3 = 5.
			 */
			int dist(int x1,int y1,int x2,int y2)			// Distance apart
			{
		  	    dgot=(x1-x2);
				if (dgot<0) dgot=0-dgot;
				int temp=(y1-y2);
				if (temp<0) temp=0-temp;
				dgot=dgot+temp;	
				return dgot;
			}

			/**
			 * Same measure on pixel positions: tile times 13 plus the slide offset.
			 */
			int pixdist(int m1,int m2)			// Pixel distance between two movers
			{
				return dist(moverx[m1]*bgtileSIZ+moverxo[m1],movery[m1]*bgtileSIZ+moveryo[m1],moverx[m2]*bgtileSIZ+moverxo[m2],movery[m2]*bgtileSIZ+moveryo[m2]);
			}

			/**
			 * Draws a block-like mover from BlockPic at (xp, yp) and sets its depth through the
			 * field n, so it works only inside DrawGame's sprite loop. A flagged mover sits 4
			 * pixels lower and is clipped 4 pixels shorter, so it looks sunk in.
			 */
			void drawmover(Graphics g,int m,int xp,int yp,int off)
			{
				mbx=moverx[m]*bgtileSIZ+moverxo[m];
				mby=movery[m]*bgtileSIZ+moveryo[m];
				mby+=off;
				enemyorder[n]=mby+20;
				mbx-=scrollxpix;
				mby-=scrollypix;
				int drop=0;
				if (moverflag[m]!=0) drop=4;		// flagged movers sit lower
				mby+=drop;
				if (mbx>-bgtileSIZ && mbx<ScnWidth && mby>-bgtileSIZ && mby<ScnHeight)
				{
					Blit(BlockPic,mbx+2,mby,blue_blokWDT,bgtileSIZ-drop,xp,yp);
				}
			}

		/**
		 * Feeds every key into the three cheat matchers, then maps it: -5, '5' and -6 are fire and
		 * return at once, -7 switches between game and pause, and digits and arrow codes set their
		 * flags.
		 */
		public void keyPressed(int keycode)	
		{		
			keyReleased_1=false;
			for (int n=0;n<3;n++)
			{
				// A matching key moves that row's pointer on; when the next entry is 0 the
				// sequence is complete, the cheat toggles and its message shows for 40 frames. Any
				// other key resets the pointer without testing the key as a first entry.
				if (keycode==cheat[cheatptr[n]+(n<<3)]){cheatptr[n]++;if (cheat[cheatptr[n]+(n<<3)]==0){cheatptr[n]=0;cheatactive[n]=1-cheatactive[n];cheatactivetimer[n]=40;}}
				else {cheatptr[n]=0;}
			}
		
			if (keycode==-5 || keycode=='5' || keycode==-6) { key_fire=1; return;}
	
			if (keycode==-7)
			{
				 sound01=true;
				 // Sounds 2 to 4 stop on either switch, and sound01 makes paint restart sound 2
				 // when play resumes.
				 if (LoopMode==PAUSESCREEN) {midlet.stopSound(2);midlet.stopSound(3);midlet.stopSound(4);LoopModeWanted=GAME;}		
				 if (LoopMode==GAME) {midlet.stopSound(2);midlet.stopSound(3);midlet.stopSound(4);LoopModeWanted=PAUSESCREEN;}
				 return;
			}
				
			if (keycode=='0') { key_0=1;}
			if (keycode=='1') { key_1=1;}
			if (keycode=='3') { key_3=1;}
			
			if (keycode==-1	|| keycode=='2') { key_up=1;}		
			if (keycode==-2 || keycode=='8') { key_down=1;}	
			if (keycode==-3	|| keycode=='4') { key_left=1;}		
			if (keycode==-4 || keycode=='6') { key_right=1;}		
			if (keycode==-5 || keycode=='5' || keycode==-6) { key_fire=1;}
		}

		/**
		 * Clears the released key's flag and lastpressed, which lets ProcessMainMenu accept level
		 * changes again.
		 */
		public void keyReleased(int keycode)	
		{		
				keyReleased_1=true;
			
			lastpressed=0;
			if (keycode==-5 || keycode=='5' || keycode==-6) { key_fire=0;return;}
			if (keycode=='0') { key_0=0;return;}
			if (keycode=='1') { key_1=0;return;}
			if (keycode=='3') { key_3=0;return;}
			if (keycode==-1	|| keycode=='2') { key_up=0;return;}	
			if (keycode==-2 || keycode=='8') {key_down=0;return;}
			if (keycode==-3	|| keycode=='4') { key_left=0;return;}		
			if (keycode==-4 || keycode=='6') { key_right=0;return;}
		}

		public void keyRepeated(int keycode)	{} 	

		/**
		 * Moves the cursor menu[ptr] with up and down, wrapping at both ends, and puts the chosen
		 * index in res on fire, else -1. Each accepted press starts a 5-frame delay. Example: with
		 * menusize 6 and cursor 0, up gives 5.
		 */
		private void DoMenu(int ptr,int menusize)
		{
			res=-1;
			if (MenuTimer==0)
			{
				if (key_up==1) {menu[ptr]--;if (menu[ptr]==-1) {menu[ptr]=(byte)(menusize-1);}MenuTimer=5;soundwanted=5;lastpressed=1;};
				if (key_down==1) {menu[ptr]++;if (menu[ptr]==menusize) {menu[ptr]=0;}MenuTimer=5;soundwanted=5;lastpressed=1;};
				if (key_fire==1) {res=menu[ptr];MenuTimer=5;soundwanted=6;lastpressed=1;}
			}
			else
			{
				MenuTimer--;
			}
		}

		/**
		 * res becomes 1 on fire once MenuTimer has run out, else -1.
		 */
		private void MenuWait()
		{
			res=-1;
			if (MenuTimer==0)
			{
				if (key_fire==1) {res=1;MenuTimer=5;soundwanted=6;lastpressed=1;}
			}
			else 
			{
				MenuTimer--;
			}
		}	

		/**
		 * Handles main menu input each frame. r, q and p are 1 when the continue line, sound
		 * toggle and vibra toggle exist, and every later index is shifted by them, matching
		 * DrawMainMenu.
		 */
		public void ProcessMainMenu()
		{
			midlet.set(1);
		
		
		int p;
	
		System.out.println("ProcessMainMenu()");
	
		if (FirstFrame==1)		// Init stuff here
		{
			MenuTimer=10;
			FirstFrame=0;
			HighestLevShown=HighestLev;
		
			System.out.println("HighestLevShown="+HighestLevShown);
		
			musicwanted=2;
			gamecomplete=0;
		}
	
		p=0;
		if (VibraAvailable!=0) p=1;
		int q=0;
		if (SoundAvailable!=0) q=1;    
		int r=0;
		if (HighestLev>1) r=1;    			
	
		DoMenu(2,5+r+p+q);
	
	
		if (res==0)		// New game
		{
			// New game starts in room 0 with only the first door open. InitRoom sets autopilotptr
			// to -1, so setting it to 0 afterwards is what starts the script from its first entry.
			roomfrom=0;
			LoopModeWanted=GAME;
			doorsopen=1;
			currentmap=0;
			InitRoom();
		 	autopilotptr=0;
		}
		if (r==1)
		{
			if (res==1)	
			{
				// Continue opens every door below the chosen level, makes that level the next to
				// open, and treats the level before it as the room just left so the characters
				// appear under its door.
				doorsopen=HighestLevShown;
				roomfrom=HighestLevShown-1;
				currentmap=0;
				initgame();
				LoopModeWanted=GAME;
				InitRoom();
			}
			
			// The level can change only on the continue line and only when no menu key was acted
			// on since the last release.
			if (MenuTimer==0 && lastpressed==0 && menu[2]==1)
			{
				if (key_left==1) {if (HighestLevShown>2) {HighestLevShown--;MenuTimer=2;soundwanted=5;}}
				if (key_right==1) {if (HighestLevShown<HighestLev) {HighestLevShown++;MenuTimer=2;soundwanted=5;}}
			}
		}
		
		if (q!=0)
		{
			if (res==1+r) 		// sound on/off
			{
				// The toggle is saved at once; musicwanted -1 requests silence.
				SoundOnOff=1-SoundOnOff;
				highscores[0]=(byte)SoundOnOff;
				if (SoundOnOff==0) {musicwanted=-1;} else {musicwanted=2;}
				SaveGame();
			}
		}
		
		if (p!=0)
		{
			if (res==1+r+q) 		// Vibra on/off
			{
				VibraOnOff=1-VibraOnOff;
				highscores[1]=(byte)VibraOnOff;
				SaveGame();
			}
		}
		
		if (res==1+p+r+q)
		{
			// These items open chained texts: ProcessScroll steps to the next index until 94, 97
			// or 104 and then returns to the menu, so 95 shows 95, 96 and 97.
			ScrollText=95;
			AfterSpeechAction=1;		// return to menu
			LoopModeWanted=SCROLL;
		}
	
		if (res==2+r+p+q)
		{
			ScrollText=98;
			AfterSpeechAction=1;		// return to menu
			LoopModeWanted=SCROLL;
		}
	
		if (res==3+r+p+q)
		{
			ScrollText=88;
			AfterSpeechAction=1;		// return to menu
			LoopModeWanted=SCROLL;
		}
	
		// Choosing the last item requests the exit confirmation mode.
		if (res==4+r+p+q) {LoopModeWanted=EXITCONFIRM;}
	}

	/**
	 * Pause input is handed to midlet.
	 */
	private void ProcessPausescreen()
	{
		midlet.countinous_flag=true;
		midlet.set(1);
	}		 

					/**
					 * Swaps graphics 46 with 52 and 47 with 53 over all 768 cells, testing the old
					 * value so each cell swaps once. Cells now showing 52 or 53 get type 3 and
					 * cells now showing 46 or 47 get type 20.
					 */
					void freeze()
		{
			// TURN CURRENT WATER TILES INTO ICE TILES & VICE VERSA!	
				byte b;
				for (int x=0;x<32*24;x++)
				{
					b=bgrlayer[x];
					if (b==46) bgrlayer[x]=52;  // Water to Ice = back
					if (b==47) bgrlayer[x]=53;  // Water to Ice = front
					if (b==52) bgrlayer[x]=46;
					if (b==53) bgrlayer[x]=47;
					if (b==46 || b==47) collayer[x]=3;
					if (b==52 || b==53) collayer[x]=20;
				}
		}

		/**
		 * Replaces each cell whose collision byte is exactly 50 or 51 with the given graphic and
		 * type; a cell with a mover on it carries bit 64 and is left alone.
		 */
		void disintegrate(byte g1,byte c1,byte g2,byte c2)
		{
			// TURN COLLISION CELLS 50 AND 51 INTO THE SPECIFIED GRAPHIC AND COLLISION
				short b;
				for (int x=0;x<32*24;x++)
				{
					b=collayer[x];
					if (b==50) {bgrlayer[x]=g1;collayer[x]=c1;}
					if (b==51) {bgrlayer[x]=g2;collayer[x]=c2;}
				}
		}

		/**
		 * Fills hole ho from holes as x, y, width, height: the first row gets g1, the rest g2,
		 * with collision c unless c is negative. Example: ho 1 reads 13, 18, 4, 4, a 4 by 4 block
		 * with its top-left at tile (13, 18).
		 */
		void deice(int ho,int g1,int g2,int c)
		{
			// FILL HOLE RECTANGLE ho: FIRST ROW WITH g1, THE REST WITH g2; COLLISION c UNLESS NEGATIVE
			int xo,yo,w,h,n;
			byte r;
			xo=holes[ho<<2];
			yo=holes[(ho<<2)+1];
			w=holes[(ho<<2)+2];
			h=holes[(ho<<2)+3];
			r=(byte)g1;
			for (int y=0;y<h;y++)
			{
				n=xo+((yo+y)<<5);
				for (int x=0;x<w;x++)
				{
					bgrlayer[n]=r;
					if (c>=0) collayer[n]=(byte)c;
					n++;
				}
				r=(byte)g2;
			}
		}

		/* some handy spell-inits that should handle everything */
	
		void initspell(int s,int t)
		{
			// Spell s lasts t units: the first unit takes 21 frames and each later one 11, so it
			// ends after 21 + 11 * t frames. Following stops while it runs.
			spelltime=t;
			spellticks=20;
			spelltype=s;
			followmode=0;
		}

		void undoallspells()
		{
			// Ends the running spell: spell 1 runs freeze again, spell 3 puts the key back and
			// returns control to mover 1, spell 4 drops any carried mover; every branch ends with
			// the spell state cleared.
			if (spelltype==1)							// Deice
			{
				freeze();								// DEICE
				magic(moverx[0]*bgtileSIZ-5,(movery[0]+1)*bgtileSIZ,32,50);
			}
	
			if (spelltype==2) 							// Freeze
			{
				magic(moverx[1]*bgtileSIZ-5,(movery[1]+1)*bgtileSIZ,32,50);
			}
	
			if (spelltype==3)  							 // reabsorb key
			{
				moverx[2]=resetkeyx;
				movery[2]=resetkeyy;		
				updateblock(moverx[2]*bgtileSIZ,movery[2]*bgtileSIZ,22,20);
				moverxo[2]=0;
				moveryo[2]=0;
				moverctr[2]=0;
				controlled=1;
			}
			
			if (spelltype==4)					 // Cape
			{
				magic(moverx[0]*bgtileSIZ-5,(movery[0]+1)*bgtileSIZ,32,50);
				if (wendycarry!=0) {moverxo[1]=0;moveryo[1]=0;}
				wendycarry=0;
			}
	
			
				// mark all spells as used up
			caspermode=0;
			wendymode=0;
			spelltype=0;
		}

		/**
		 * Deletes the key sprite and its mover and returns control to mover 1.
		 */
		void removeyellowkey()
		{
			removesprite(9);
			movertype[2]=-1;	// the depository of the stored key
			controlled=1;
			spelltype=0;
		};

		/**
		 * Acts on fire (f 5) when mover m is at rest. In order: a spell from the tile under it, a
		 * parchment when facing up, follow mode when the other character is directly ahead,
		 * releasing a pull, grabbing a pullable mover ahead, and otherwise shooting. Each branch
		 * returns, so only the first match happens.
		 */
		void testforaction(int m,int f)
		{
			// PROCEDURE PURELY TO TEST FOR WHAT A KEYPRESS IS SUPPOSED TO TRIGGER
			// SPELLS! PARCHMENTS! FOLLOWING! PULLING! SHOOTING!
		
			act=0;
		
			if (moverctr[m]==0 && f==5)         // FIRE BUTTON
			{
				Debounce=10;
				collide(moverx[m],movery[m]);
		
				if (m==0)
				{
					// Spells depend on the graphic under the character: 49 and 28 for mover 0, 50
					// and 51 for mover 1.
					if (gfxval==49)         // DEICE WATER
					{
						magic(moverx[0]*bgtileSIZ-5,(movery[0]+1)*bgtileSIZ,32,50);    
						undoallspells(); 
						caspermode=1;
						spellpos=moverx[0]+(movery[0]<<5);
						initspell(1,10);
						freeze();        // DEICE
						return;
					}
					if (gfxval==28)          // CAPE
					{
						magic(moverx[0]*bgtileSIZ-5,(movery[0]+1)*bgtileSIZ,32,50);   
						 undoallspells(); 
						caspermode=2;
						initspell(4,20);
						return;
					}
				}
		
				if (m==1)
				{
					if (gfxval==50)         // FREEZE WATER
					{
						magic(moverx[1]*bgtileSIZ-5,(movery[1]+1)*bgtileSIZ,32,50);  
						undoallspells(); 
						wendymode=1;
						initspell(2,20);
						return;
					}
					if (gfxval==51)			// ReAbsorb KEY, USING Absorbtion Spell.
					{
						if (movertype[2]!=-1)
						{
							magic(moverx[2]*bgtileSIZ,(movery[2]+1)*bgtileSIZ,22,44);  
							undoallspells(); 
							controlled=2;
							initspell(3,30);
							resetkeyx=moverx[2];
							resetkeyy=movery[2];
		
							updateblock(moverx[2]*bgtileSIZ,movery[2]*bgtileSIZ,22,0);
						}
						return;
					}
				}
		
				// TEST FOR PARCHMENTS & USE ETC HERE !
						
				actdir=moverdir[m];
				if (actdir==3)		// for reading parchments
				{
					// The parchment cell is two rows up and its collision type holds the number
					// InitRoom gave it. Example: room 2, parchment 1 reads parchments[9], text 77.
					collide(moverx[m],movery[m]-2);
		
					if (gfxval==15)
					{
						ScrollText=parchments[currentmap*4+realcol];	
						AfterSpeechAction=0;
						LoopModeWanted=SCROLL;
						return;
		
					}
				}
		
				int xo=faceoffx[actdir];
				int yo=faceoffy[actdir];
		
				// Facing the other character turns m around, gives both the same facing and starts
				// follow mode with each targeting the other's tile.
				if (moverx[1-m]==moverx[m]+xo && movery[1-m]==movery[m]+yo)	// other character directly in front
				{
					moverdir[m]+=2;
					moverdir[m]&=3;
					moverdir[1-m]=moverdir[m];
					moverfollowx[0]=moverx[1];
					moverfollowx[1]=moverx[0];
			 		moverfollowy[0]=movery[1];
					moverfollowy[1]=movery[0];
					followmode=1;
					return;
				}
		
				if (m==0 && casperpulling>0) {casperpulling=0;return;}
				if (m==1 && wendypulling>0) {wendypulling=0;return;}
		
				// findmover returns 0 both for no match and for slot 0, hence the > 0 test; prop
				// bit 1 marks movers that can be pulled.
				if (findmover(moverx[m]+xo,movery[m]+yo)>0 && (moverprops[foundmover]&1)==1)
				{
					if (m==0) {casperpulling=foundmover;casperpullingdir=actdir;}
					if (m==1) {wendypulling=foundmover;wendypullingdir=actdir;}
					return;
				}
		
				// Shoots, then holds the mover for 10 frames of moverctr.
				addbullet(m);
				if (m==0) caspershooting=1;
				if (m==1) wendyshooting=1;
				moverctr[m]=10;
			}
		}

		/* =======================  SPELL HELPERS ========================= */
		
			void magic(int x,int basey,int w,int h)
			{
				// Spawns magicnum particles over a w by h area above basey. Both sizes are reduced
				// and halved into a spread, so w must be at least 13 and h at least 10 or the %
				// below divides by zero. Example: w 32 and h 50 give x + 10 plus or minus 9 and
				// basey - 29 plus or minus 20.
				w -= 11;
				h -= 8;
				w >>= 1;h >>= 1;
				x += w;
				int y = basey - h-8;
				for (int n = 0; n < magicnum; n++)
					addmagic(x + random.nextInt() % w, y + random.nextInt() % h,basey);
			}

		   /**
		    * Fills the first free slot with a type 25 particle; nextInt() % 3 can be negative, so
		    * the start counter is 0..4. With no free slot it only logs.
		    */
		   public void addmagic(int x,int y,int base)
			{
				for (int n=0;n<MAXSPRITES;n++)
				{
					if (enemytype[n]==-1)
					{
						enemyx[n]=x;
						enemyy[n]=y;
						enemytype[n]=25;
						enemydata1[n]=2+((random.nextInt() )%3);
						enemyorder[n]=base;
						return;
					}
				}
				System.out.println("need MAXSPRITES to be bigger");
			}

		/* =======================  SFX HELPERS ========================= */
		
			public void addsmoke(int x, int y)
			{
				// Puts a type 23 spark in the first free slot; DrawGame and ProcessGame animate it
				// for 8 frames.
				for (int n = 0; n< MAXSPRITES; n++) {
					if (enemytype[n] == -1) {
						enemyx[n] = x;
						enemyy[n] = y;
						enemydir[n]=0;
						enemytype[n] = 23;
						enemyorder[n]=y+11;		   // sort order
						return;
					}
				}
				System.out.println("need MAXSPRITES to be bigger");
			}

		/**
		 * Mover 0 fires into slot 3 as type 29, mover 1 into slot 4 as type 30, and m -1 fires
		 * type 31 from mover 1 into slot 4. Only one bullet per slot can exist, the mover is set
		 * up only when a free sprite slot is found, and the sprite lives 15 frames through
		 * enemydata2.
		 */
		public void addbullet(int m)
		{

			int b=3;int t=29;
			if (m==0) {b=3;t=29;}
			if (m==1)  {b=4;t=30;}
			if (m==-1){b=4;t=31;m=1;};
			if (movertype[b]!=-1) return;
			
				for (int n=0;n<MAXSPRITES;n++)
				{
					if (enemytype[n]==-1) 
					{
						soundwanted=6;
		
						int x = moverx[m];
						int y = movery[m];
		
						moverx[b]=(byte)x;
						movery[b]=(byte)y;
						moverdir[b]=moverdir[m];
						moverxo[b]=0;
						moveryo[b]=0;
						moverctr[b]=0;
						movertype[b]=(byte)t;
						moverflag[b]=0;
						moverleg[b]=0;
						moverprops[b]=100;
						moverbump[b]=0;
		
								enemyx[n]=x*bgtileSIZ;
								enemyy[n]=y*bgtileSIZ;
								enemytype[n]=29;
								enemydata1[n]=b;
								enemydata2[n]=15;
								enemyorder[n]=y*bgtileSIZ;
						return;
					}
				}
				System.out.println("need MAXSPRITES to be bigger");
			}

	/**
	 * Advances the game one frame in a fixed order: quake events and the spell countdown, spike
	 * timers and switch reset, each sprite's behaviour, carrying, the swap and follow keys, the
	 * clock, damage flashes, then a pending room change.
	 */
	public void ProcessGame() {

		if (FirstFrame == 1)
         {
         DrawRoom();
         FirstFrame = 0;
         Debounce = 5;
         }
	
		if (quake > 0) {

			quake--;
			// Quake events by room: room 8 breaks the coin cells when the counter reaches 35; room
			// 17 ends spells at 12 and refills the hole numbered by trioghostlives at 4, passing
			// bgtileSIZ as tile value 13.
			if (currentmap == 8) {
				boolean r = quake == 35;
				if (r) {
					disintegrate((byte) 17, (byte) 20, (byte) 1, (byte) 20);
				}
			}
			if (currentmap == 17) {
				boolean arr = quake == 12;
				if (arr) {
					undoallspells();
				}
				if (quake == 4) {
					deice(trioghostlives, bgtileSIZ, bgtileSIZ, 0);
				}
			}
		}

		// Counts spell frames; the spell ends when spelltime goes below 0.
		if (spelltype > 0) {
			spellticks--;
			if (spellticks < 0) {
				spellticks = 10;
				spelltime--;
				if (spelltime < 0) {
					undoallspells();
				}
			}
		}


		// Timers 0 and 2 advance 4 per frame, a 64-frame cycle, and timer 1 advances 2, a
		// 128-frame cycle; type 2 cells change at 0, 120, 128 and 248, all reachable with these
		// steps.
		spiketime[0] += 4;
		spiketime[0] &= 255;
		spiketime[1] += 2;
		spiketime[1] &= 255;
		spiketime[2] += 4;
		spiketime[2] &= 255;
		flame = random.nextInt();
		flameadd = random.nextInt();

		// Each switch starts the frame at 1 and any of its plates left empty clears it, so a
		// switch reads 1 only while all its plates are pressed; oldswitches keeps last frame's
		// value.
		for (n = 0; n < 6; n++) {
			oldswitches[n] = switches[n];
			switches[n] = 1;
		}

		for (n = 0; n < MAXSPRITES; n++) {
			int type = enemytype[n];
			boolean atq = type < 0;
			if (atq) {
				continue;
			}

			switch (type) {
			case 0: {

				// Mover 0 cannot act while spell 1 runs.
				boolean y = spelltype != 1;
				if (y) {
					temp = 0;
					if (controlled == 0) {
						boolean arz = autopilotptr == -1;
						if (arz) {
							if (Debounce == 0) {
								// Later tests win: fire over right over left over down over up,
								// with fire ignored during spell 4; Debounce 2 blocks input for
								// the next two frames.
								if (key_up != 0) {
									temp = 1;
								}
								if (key_down != 0) {
									temp = 2;
								}
								if (key_left != 0) {
									temp = 3;
								}
								if (key_right != 0) {
									temp = 4;
								}
								if (key_fire != 0) {
									boolean p = spelltype == 4;
									if (!p) {
										temp = 5;
									}
								}
								if (temp != 0) {
									Debounce = 2;
								}
							}
						} else {
							// While the script runs, doautopilot supplies the code in temp instead
							// of the keys.
							doautopilot(0);
						}
						testforaction(0, temp);
					}
					if (controlled == 1) {
						// The other character steps toward its follow point; a horizontal
						// difference wins over a vertical one.
						boolean ol = followmode == 1;
						if (ol) {
							if (moverfollowy[1] < movery[0]) {
								temp = 1;
							}
							if (moverfollowy[1] > movery[0]) {
								temp = 2;
							}
							if (moverfollowx[1] < moverx[0]) {
								temp = 3;
							}
							if (moverfollowx[1] > moverx[0]) {
								temp = 4;
							}
						}
					}
					// A pull is kept only while stepping directly away from the pulled mover:
					// pulling with direction 0 allows only code 3, 1 only 1, 2 only 4 and 3 only
					// 2.
					boolean ok = casperpulling > 0;
					if (ok) {
						if (temp != 0) {
							if (temp != 5) {
								boolean b = moverctr[0] == 0;
								if (b) {
									if (casperpullingdir == 0) {
										if (temp != 3) {
											casperpulling = 0;
										}
									}
									if (casperpullingdir == 1) {
										if (temp != 1) {
											casperpulling = 0;
										}
									}
									if (casperpullingdir == 2) {
										if (temp != 4) {
											casperpulling = 0;
										}
									}
									if (casperpullingdir == 3) {
										if (temp != 2) {
											casperpulling = 0;
										}
									}
								}
							}
						}
					}
					// domover codes: 1 up, 2 down, 3 left, 4 right; 5 and 0 start no step.
					domover(0, temp);
				}
				break;
			}

			case 2: {
				temp = spiketime[enemydata1[n]];
				if (temp == 0) {
					updateblock(enemyx[n], enemyy[n], 30, 2);
				}
				if (temp == 120) {
					updateblock(enemyx[n], enemyy[n], 42, 3);
				}
				if (temp == 128) {
					updateblock(enemyx[n], enemyy[n], 40, 3);
				}
				if (temp == 248) {
					updateblock(enemyx[n], enemyy[n], 42, 3);
				}
				break;
			}

			case 3: {

				// Mover 1 acts only while not riding on mover 0.
				boolean y = wendycarry < 2;
				if (y) {
					temp = 0;
					if (controlled == 1) {
						boolean arz = autopilotptr == -1;
						if (arz) {
							if (Debounce == 0) {
								if (key_up != 0) {
									temp = 1;
								}
								if (key_down != 0) {
									temp = 2;
								}
								if (key_left != 0) {
									temp = 3;
								}
								if (key_right != 0) {
									temp = 4;
								}
								if (key_fire != 0) {
									temp = 5;
								}
								if (temp != 0) {
									Debounce = 2;
								}
							}
						} else {
							doautopilot(1);
						}
						testforaction(1, temp);
					}
					if (controlled == 0) {
						boolean ol = followmode == 1;
						if (ol) {
							if (moverfollowy[0] < movery[1]) {
								temp = 1;
							}
							if (moverfollowy[0] > movery[1]) {
								temp = 2;
							}
							if (moverfollowx[0] < moverx[1]) {
								temp = 3;
							}
							if (moverfollowx[0] > moverx[1]) {
								temp = 4;
							}
						}
					}
					boolean ok = wendypulling > 0;
					if (ok) {
						if (temp != 0) {
							if (temp != 5) {
								boolean b = moverctr[1] == 0;
								if (b) {
									if (wendypullingdir == 0) {
										if (temp != 3) {
											wendypulling = 0;
										}
									}
									if (wendypullingdir == 1) {
										if (temp != 1) {
											wendypulling = 0;
										}
									}
									if (wendypullingdir == 2) {
										if (temp != 4) {
											wendypulling = 0;
										}
									}
									if (wendypullingdir == 3) {
										if (temp != 2) {
											wendypulling = 0;
										}
									}
								}
							}
						}
					}
					domover(1, temp);
				}

				break;
			}

			// Block-like movers only finish a slide started by a push.
			case 5: {
				domover(enemydata1[n], 0);
				break;
			}

			case 6: {
				domover(enemydata1[n], 0);
				break;
			}

			case 7: {
				domover(enemydata1[n], 0);
				break;
			}

			case 8: {
				domover(enemydata1[n], 0);
				break;
			}

			case 9: {

				// While spell 3 gives control to the key, it leaves a single sparkle every 8
				// frames and steps from the arrow keys.
				boolean y = controlled == 2;
				if (y) {
					if ((FlagVal & 7) == 0) {
						magicnum = 1;
						magic(moverx[2] * bgtileSIZ + moverxo[2],
								movery[2] * bgtileSIZ + bgtileSIZ
                                                        + moveryo[2],
								bgtileSIZ, bgtileSIZ);
						magicnum = 6;
					}
					temp = 0;
					if (key_up != 0) {
						temp = 1;
					}
					if (key_down != 0) {
						temp = 2;
					}
					if (key_left != 0) {
						temp = 3;
					}
					if (key_right != 0) {
						temp = 4;
					}
					if (temp != 0) {
						Debounce = 2;
					}
					domover(2, temp);
				}
				break;
			}

			// An empty plate (no bit 64) clears its switch; enemydata2 keeps the state for
			// DrawGame.
			case 12: {
				collide(enemyx[n] / bgtileSIZ,
						enemyy[n] / bgtileSIZ);
				temp = enemydata1[n];
				boolean z = realcol < 64;
				if (z) {
					switches[temp] = 0;
					enemydata2[n] = 0;
				} else {
					enemydata2[n] = 1;
				}
				break;
			}

			case 13: {
				collide(enemyx[n] / bgtileSIZ,
						enemyy[n] / bgtileSIZ);
				temp = enemydata1[n];


				boolean z = realcol < 64;
				if (z) {
					switches[temp] = 0;
					enemydata2[n] = 0;
				} else {
					enemydata2[n] = 1;
				}
				break;
			}

			// Plates 14 to 16 count only a resting mover of type 6, 7 or 8 respectively, and flag
			// it so it draws sunk.
			case 14: {
				collide(enemyx[n] / bgtileSIZ,
						enemyy[n] / bgtileSIZ);
				temp = enemydata1[n];

				temp2 = 0;
				boolean ok = realcol > 63;
				if (ok) {
					boolean bz = findmover(enemyx[n] / bgtileSIZ, enemyy[n] / bgtileSIZ)
                                                > 0;
					if (bz) {
						boolean eq = movertype[foundmover] == 6;
						if (eq) {
							boolean ds = moverctr[foundmover] == 0;
							if (ds) {
								moverflag[foundmover] = 1;
								temp2++;
							}
						}
					}
				}
				if (temp2 == 0) {
					switches[temp] = 0;
				}
				break;
			}

			case 15: {
				collide(enemyx[n] / bgtileSIZ,
						enemyy[n] / bgtileSIZ);
				temp = enemydata1[n];

				temp2 = 0;
				boolean ok = realcol > 63;
				if (ok) {
					boolean bz = findmover(enemyx[n] / bgtileSIZ, enemyy[n] / bgtileSIZ)
                                                > 0;
					if (bz) {
						boolean eq = movertype[foundmover] == 7;
						if (eq) {
							boolean ds = moverctr[foundmover] == 0;
							if (ds) {
								moverflag[foundmover] = 1;
								temp2++;
							}
						}
					}
				}
				if (temp2 == 0) {
					switches[temp] = 0;
				}
				break;
			}

			case 16: {
				collide(enemyx[n] / bgtileSIZ,
						enemyy[n] / bgtileSIZ);
				temp = enemydata1[n];

				temp2 = 0;
				boolean ok = realcol > 63;
				if (ok) {
					boolean bz = findmover(enemyx[n] / bgtileSIZ, enemyy[n] / bgtileSIZ)
                                                > 0;
					if (bz) {
						boolean eq = movertype[foundmover] == 8;
						if (eq) {
							boolean ds = moverctr[foundmover] == 0;
							if (ds) {
								moverflag[foundmover] = 1;
								temp2++;
							}
						}
					}
				}
				if (temp2 == 0) {
					switches[temp] = 0;
				}
				break;
			}

			// Walks ahead every frame, facing 0, 1, 2, 3 becoming codes 4, 2, 3, 1. After a
			// blocked step it reverses, or turns clockwise with prop bit 8, and counts bumps up to
			// 6.
			case 19: {
				temp = 0;
				temp2 = enemydata1[n];
				boolean or = moverdir[temp2] == 0;
				if (or) {
					temp = 4;
				}
				boolean osr = moverdir[temp2] == 1;
				if (osr) {
					temp = 2;
				}
				boolean osab = moverdir[temp2] == 2;
				if (osab) {
					temp = 3;
				}
				boolean oskl = moverdir[temp2] == 3;
				if (oskl) {
					temp = 1;
				}
				domover(temp2, temp);
				boolean odj = bump == 0;
				if (odj) {
					moverbump[temp2] = 0;
				} else {

					if (moverbump[temp2] < 6) {
						moverbump[temp2]++;
					}

					boolean nfv = (moverprops[temp2] & 8) == 0;
					if (nfv) {
						moverdir[temp2] += 2;
						moverdir[temp2] &= 3;
					} else {
						moverdir[temp2]++;
						moverdir[temp2] &= 3;
					}
				}
				testfordamage(temp2, 1);
				break;
			}

			// A mover-4 bullet within 20 pixels destroys both and turns the sprite into a spark;
			// otherwise it walks, reversing on a bump or, with prop bit 16, turning the other way.
			case 20: {
				temp = 0;
				temp2 = enemydata1[n];
				boolean avc = movertype[4] != -1;
				if (avc && pixdist(4, temp2) < 20) {
					movertype[4] = -1;
					movertype[temp2] = -1;
					enemyx[n] = moverx[temp2] * bgtileSIZ + moverxo[temp2];
					enemyy[n] = movery[temp2] * bgtileSIZ + moveryo[temp2];
					enemydir[n] = 0;
					enemytype[n] = 23;
					break;
				}
				boolean or = moverdir[temp2] == 0;
				if (or) {
					temp = 4;
				}
				boolean osr = moverdir[temp2] == 1;
				if (osr) {
					temp = 2;
				}
				boolean osab = moverdir[temp2] == 2;
				if (osab) {
					temp = 3;
				}
				boolean oskl = moverdir[temp2] == 3;
				if (oskl) {
					temp = 1;
				}
				domover(temp2, temp);
				boolean odj = bump != 0;
				if (odj) {
					boolean nfv = (moverprops[temp2] & 16) == 0;
					if (nfv) {
						moverdir[temp2] += 2;
						moverdir[temp2] &= 3;
					} else {
						moverdir[temp2]--;
						moverdir[temp2] &= 3;
					}
				}
				testfordamage(temp2, 0);
				break;
			}

			// Sideways-only walker hit by mover 3's bullet; six bumps in a row also remove it.
			case 21: {

				temp = 0;
				temp2 = enemydata1[n];
				boolean avc = movertype[3] != -1;
				if (avc && pixdist(3, temp2) < 20) {
					movertype[3] = -1;
					leavespot(temp2, moverx[temp2], movery[temp2]);
					movertype[temp2] = -1;
					enemyx[n] = moverx[temp2] * bgtileSIZ + moverxo[temp2];
					enemyy[n] = movery[temp2] * bgtileSIZ;
					enemydir[n] = 0;
					enemytype[n] = 23;
					break;
				}
				boolean or = moverdir[temp2] == 0;
				if (or) {
					temp = 4;
				}
				boolean oskl = moverdir[temp2] == 2;
				if (oskl) {
					temp = 3;
				}
				domover(temp2, temp);
				boolean odj = bump == 0;
				if (odj) {
					moverbump[temp2] = 0;
				} else {
					moverdir[temp2] += 2;
					moverdir[temp2] &= 3;
					moverbump[temp2]++;
					boolean s = moverbump[temp2] == 6;
					if (s) {
						leavespot(temp2, moverx[temp2], movery[temp2]);
						movertype[temp2] = -1;
						enemyx[n] = moverx[temp2] * bgtileSIZ + moverxo[temp2];
						enemyy[n] = movery[temp2] * bgtileSIZ;
						enemydir[n] = 0;
						enemytype[n] = 23;
					}
				}
				testfordamage(temp2, 0);
				break;
			}

			// Sparks last 8 frames.
			case 23: {
				enemydir[n]++;
				boolean yt = enemydir[n] == 8;
				if (yt) {
					enemytype[n] = -1;
				}

				break;
			}

			// Particles rise one pixel per frame until their counter reaches 16.
			case 25: {
				enemyy[n]--;
				enemydata1[n]++;
				boolean ms = enemydata1[n] == 16;
				if (ms) {
					enemytype[n] = -1;
				}
				break;
			}

			// While frozen on graphic 52 or 53 it stays put and a mover-4 bullet within 20 pixels
			// hits, starting a 60-frame flash. With no lives left it vanishes and the script jumps
			// to entry 121; otherwise it loses a life, a 30-frame quake starts and the cell at
			// spellpos becomes graphic 22. Unfrozen it walks, turning clockwise on bumps.
			case 26: {

				boolean z = trioghostflash > 0;
				if (z) {
					trioghostflash--;
				}
				System.out.println("trioghostflash="+trioghostflash);
				temp = 0;
				temp2 = enemydata1[n];
				collide(moverx[temp2], movery[temp2]);
				boolean w = weevilfrozen == 1;
				if (w) {
					boolean te = trioghostflash == 0;
					if (te) {
						collide(moverx[temp2], movery[temp2]);
						boolean e = (gfxval == 52 || gfxval == 53);
						if (!e) {
							weevilfrozen = 0;
						}
						boolean avc = movertype[4] != -1;
						if (avc && pixdist(4, temp2) < 20) {
							movertype[4] = -1;
							trioghostflash = 60;
							boolean ok = trioghostlives == 0;
							if (ok) {
								movertype[temp2] = -1;
								enemyx[n] = moverx[temp2] * bgtileSIZ + moverxo[temp2];
								enemyy[n] = movery[temp2] * bgtileSIZ;
								enemydir[n] = 0;
								enemytype[n] = 23;
								autopilotptr = 121;
							} else {
								trioghostlives--;
								quake = 30;
								bgrlayer[spellpos] = 22;
							}
						}
					}
				} else {

					boolean or = moverdir[temp2] == 0;
					if (or) {
						temp = 4;
					}
					boolean osr = moverdir[temp2] == 1;
					if (osr) {
						temp = 2;
					}
					boolean osab = moverdir[temp2] == 2;
					if (osab) {
						temp = 3;
					}
					boolean oskl = moverdir[temp2] == 3;
					if (oskl) {
						temp = 1;
					}
					domover(temp2, temp);
					boolean odj = bump == 0;
					if (odj) {
						moverbump[temp2] = 0;
					} else {
						moverdir[temp2]++;
						moverdir[temp2] &= 3;
					}
				}
				testfordamage(temp2, 0);
				break;
			}

			// A blocked bullet disappears, and if the cell it hit shows graphic 39 that cell
			// becomes graphic 22 with sparkles; otherwise it expires when enemydata2 counts down
			// to 0.
			case 29: {
				temp = 0;
				temp2 = enemydata1[n];
				boolean or = moverdir[temp2] == 0;
				if (or) {
					temp = 4;
				}

				boolean osr = moverdir[temp2] == 1;
				if (osr) {
					temp = 2;
				}
				boolean osab = moverdir[temp2] == 2;
				if (osab) {
					temp = 3;
				}
				boolean oskl = moverdir[temp2] == 3;
				if (oskl) {
					temp = 1;
				}
				domover(temp2, temp);
				boolean odj = bump != 0;
				if (odj) {
					boolean mj = colposy > 0;
					if (mj) {
						gfxval = bgrlayer[colposx + (colposy << 5)];
						boolean uv = gfxval == 39;
						if (uv) {
							magic(colposx * bgtileSIZ - 5, (colposy + 1) * bgtileSIZ, 32, 50);
							updateblock(colposx * bgtileSIZ,colposy * bgtileSIZ, 22, 0);
						}
					}
					movertype[temp2] = -1;
					enemytype[n] = -1;
				}
				enemydata2[n]--;
				boolean vb = enemydata2[n] == 0;
				if (vb) {
					movertype[temp2] = -1;
					enemytype[n] = -1;
				}
				break;
			}

			// Waits while its cell shows graphic 39, then takes the type of its mover, or becomes
			// a type 31 pickup when it has none (enemydata1 -1).
			case 30: {
				collide(enemyx[n] / bgtileSIZ,
						enemyy[n] / bgtileSIZ);

				boolean vb = gfxval != 39;
				if (vb) {
					boolean vf = enemydata1[n] == -1;
					if (vf) {
						enemytype[n] = 31;
						continue;
					}
					enemytype[n] = movertype[enemydata1[n]];
				}
				break;
			}

			// Gives a life when either character stands on the pickup's tile and Lives is below 3.
			case 31: {
				boolean mt = Lives < 3;
				if (mt) {
					boolean vb = enemyx[n] == (moverx[0] * bgtileSIZ);
					if (vb) {
						boolean vd = enemyy[n] == (movery[0] * bgtileSIZ);
						if (vd) {
							enemytype[n] = -1;
							Lives++;
							continue;
						}
					}
					boolean wp = movertype[1] != -1;
					if (wp) {
						boolean mb = enemyx[n] == (moverx[1] * bgtileSIZ);
						if (mb) {
							boolean ms = enemyy[n] == (movery[1] * bgtileSIZ);
							if (ms) {
								enemytype[n] = -1;
								Lives++;
							}
						}
					}
				}
				break;
			}

			// A non-zero trioghostoffset first slides the boss in 4 pixels per frame, 26 frames
			// from -104. It then heads sideways toward its foe, moves vertically only after a
			// bump, and on a bump or at random (nextInt() & 255 above 220, 35 times in 256)
			// switches between horizontal and vertical pursuit.
			case 32: {
				boolean le = trioghost > 0;
				if (le) {
					temp = 0;
					temp2 = enemydata1[n];
					boolean we = trioghostoffset != 0;
					if (we) {
						trioghostoffset += 4;
						continue;
					}
					boolean or = moverdir[temp2] == 0;
					if (or) {
						temp = 4;
					}
					boolean oskl = moverdir[temp2] == 2;
					if (oskl) {
						temp = 3;
					}
					boolean nfv = moverbump[temp2] != 0;
					if (nfv) {
						boolean osr = moverdir[temp2] == 1;
						if (osr) {
							temp = 2;
						}
						boolean oskll = moverdir[temp2] == 3;
						if (oskll) {
							temp = 1;
						}
					}
					moverbump[temp2] = 0;
					boolean nfb = temp == 0;
					if (nfb) {
						boolean nfh = moverctr[temp2] == 0;
						if (nfh) {
							moverdir[temp2] = 0;
							boolean nfs = moverx[temp2] > moverx[trioghostfoe];
							if (nfs) {
								moverdir[temp2] = 2;
							}
						}
					}
					domover(temp2, temp);
					// turn on a bump, or now and then at random
					boolean nfv2 = bump != 0 || (random.nextInt() & 255) > 220;
					if (nfv2) {
						boolean nqd = moverdir[temp2] == 1;
						boolean nqwd = moverdir[temp2] == 3;
						if (nqd || nqwd) {
							moverdir[temp2] = 0;
							boolean nfa = moverx[temp2] > moverx[trioghostfoe];
							if (nfa) {
								moverdir[temp2] = 2;
							}
						} else {
							moverdir[temp2] = 1;
							boolean nfs = movery[temp2] > movery[trioghostfoe];
							if (nfs) {
								moverdir[temp2] = 3;
							}
						}
						moverbump[temp2] = 1;
					}
					// When not flashing, a bullet from the foe's slot (3 for foe 0, 4 for foe 1)
					// within 35 pixels hits. Only slot 4 costs lives: at 0 lives the next stage
					// starts with 2 lives from -104, or after stage 3 it vanishes and the script
					// jumps to 158; a slot-3 hit only flashes it for 20 frames. Each hit switches
					// the foe.
					boolean trv = trioghostflash == 0;
					if (trv) {
						int da = 3;
						if (trioghostfoe != 0) {
							da = 4;
						}
						boolean ge = movertype[da] != -1;
						if (ge && pixdist(da, temp2) < 35) {
							movertype[da] = -1;
							if (da == 4) {
								boolean ge2 = trioghostlives == 0;
								if (ge2) {
									boolean we1 = trioghost == 3;
									if (we1) {
										trioghost = 4;
										movertype[temp2] = -1;
										enemyx[n] = moverx[temp2] * bgtileSIZ + moverxo[temp2];
										enemyy[n] = movery[temp2] * bgtileSIZ + moveryo[temp2];
										enemydir[n] = 0;
										enemytype[n] = 23;
										updateblock(16 * bgtileSIZ,13 * bgtileSIZ, 28, -1);
										autopilotptr = 158;
									} else {
										enemyx[n] = moverx[temp2] * bgtileSIZ + moverxo[temp2];
										enemyy[n] = movery[temp2] * bgtileSIZ + moveryo[temp2];
										addsmoke(enemyx[n], enemyy[n]);
										trioghost++;
										trioghostlives = 2;
										trioghostoffset = -bgtileSIZ * 8;
										boolean ge3 = trioghost == 2;
										if (ge3) {
											autopilotptr = 144;
										} else {
											autopilotptr = 151;
										}
									}
								} else {
									trioghostflash = 60;
									trioghostlives--;
								}
							} else {
								trioghostflash = 20;
							}
							trioghostfoe = 1 - trioghostfoe;
						}
						continue;
					}
					trioghostflash--;
				}
				break;
			}

			default:
				break;
			}
		}

		// A carry request completes when the characters are within 5 pixels; mover 1 then copies
		// mover 0's position each frame and control stays with mover 0.
		boolean vh = wendycarry == 1;

		if (vh) {
			boolean mgk = pixdist(0, 1) < 5;
			if (mgk) {
				wendycarry = 2;
			}
		}
		boolean o = wendycarry == 2;
		if (o) {

			moverx[1] = moverx[0];
			movery[1] = movery[0];
			moverxo[1] = moverxo[0];
			moveryo[1] = moveryo[0];
			moverdir[1] = 1;
			controlled = 0;
		}
		boolean l = Debounce > 0;
		if (l) {
			Debounce--;
		}

		// Key 1 or 3 swaps characters only at rest, when mover 1 exists, nothing is carried and no
		// script runs; follow targets reset to each other's tiles and sparkles mark the newly
		// controlled one.
		l = Debounce == 0;
		if (l) {
			l = controlled <= 1;
			if (l) {
				l = moverctr[controlled] == 0;
				if (l) {

					boolean ok = key_1 == 1 || key_3 == 1;
					if (ok) {
						l = movertype[1] != -1;
						if (l) {
							l = wendycarry == 0;
							if (l) {
								l = autopilotptr == -1;
								if (l) {
									boyflag = !boyflag;
									Debounce = 4;
									controlled = 1 - controlled;
									casperpulling = 0;
									wendypulling = 0;
									casperpushing = 0;
									wendypushing = 0;
									moverfollowx[0] = moverx[1];
									moverfollowy[0] = movery[1];
									moverfollowx[1] = moverx[0];
									moverfollowy[1] = movery[0];
									magic(moverx[controlled] * bgtileSIZ - 5,(movery[controlled] + 1) * bgtileSIZ,32, 50);

								}
							}
						}
					}

					// Outside room 0, key 0 ends follow mode and turns the other character around.
					if (currentmap != 0) {
						l = key_0 == 1;
						if (l) {
							l = followmode == 1;
							if (l) {
								l = controlled < 2;
								if (l) {
									Debounce = 4;

									moverdir[1 - controlled] += 2;
									moverdir[1 - controlled] &= 3;
									followmode = 0;
								}
							}
						}
					}

				}
			}
		}
		int die = 0;
		time2 = System.currentTimeMillis();
		diff = time2 - time1;

		// Outside room 0, and unless the time cheat is on, each frame that sees 1000 ms or more
		// since time1 removes one second. Running out sets Lives to 0 and counts as a death.
		if (currentmap != 0) {

			l = cheatactive[1] == 0;
			if (l) {
				if (diff >= 1000) {
					secs--;
					time1 += diff;
				}
				l = secs < 0;
				if (l) {
					secs = 59;
					mins--;
					l = mins < 0;
					if (l) {
						mins = 0;
						secs = 0;
						Lives = 0;
						die++;
					}
				}
			}
		}
		l = casperflash > 0;
		if (l) {
			casperflash--;
			l = casperflash == 0;
			if (l) {
				die++;
			}
		}
		l = wendyflash > 0;
		if (l) {
			wendyflash--;
			l = wendyflash == 0;
			if (l) {
				die++;
			}
		}
		// With no lives left, a death plays sound 3 and a speech of text 86 whose
		// AfterSpeechAction 1 leads back to room 0.
		l = die != 0;
		if (l) {
			l = Lives == 0;
			if (l) {
				midlet.stopSound(2);
                                midlet.playSound(3);
				initspeech(1);
				Bubble(0, 86);
			}
		}

		// A room change requested anywhere this frame is carried out through RESETLEV on the next
		// paint.
		l = newroomwanted != -1;
		if (l) {
			LoopModeWanted = RESETLEV;
		}
	}

    /**
     * Reads the next script byte each time mover m comes to rest and leaves a domover code in
     * temp. 1 to 4 step, though a step first turns a mover facing elsewhere and uses the code up;
     * 0 stands still; 99 queues a speech line from the next two bytes, with directly following 99
     * triples joining it; 98 quakes, 97 starts the boss, 96 changes a cell, 95 pauses 11 frames,
     * -1 ends the script and -2 ends it with the final text.
     */
    void doautopilot(int m) {
        if (moverctr[m] == 0) {
            temp = autopilot[autopilotptr];
            autopilotptr++;
            if (temp == 99) {
                temp = autopilot[autopilotptr];
                autopilotptr++;
                temp2 = autopilot[autopilotptr];
                autopilotptr++;
                initspeech(0);
                Bubble(temp, temp2);
                while (autopilot[autopilotptr] == 99) {
                    autopilotptr++;
                    temp = autopilot[autopilotptr];
                    autopilotptr++;
                    temp2 = autopilot[autopilotptr];
                    autopilotptr++;
                    Bubble(temp, temp2);
                }
                temp = 0;
            }
            if (temp == 98) {
                quake = 40;
                temp = 0;
            }
            if (temp == 97) {
                trioghost = 1;
                temp = 0;
            }
            if (temp == 96) {
                updateblock(4 * bgtileSIZ, 18 * bgtileSIZ, 16, -1);
                temp = 0;
            }
            if (temp == 95) {
                moverctr[0] = 11;
                temp = 0;
            }
            if (temp == -1) {
                temp = 0;
                autopilotptr = -1;
            }
            if (temp == -2) {
                gamecomplete = 1;
                ScrollText = 98;
                AfterSpeechAction = 1;
                LoopModeWanted = SCROLL;
                temp = 0;
                autopilotptr = -1;
            }
        }
    }

    /**
     * Costs a life only when neither character is flashing and the hearts cheat is off; vibration
     * is longer when the last life goes. The hit character flashes 40 frames, or 1 with no lives
     * so ProcessGame's death check runs next frame, and drops any push or pull; r non-zero also
     * sends it to its respawn tile.
     */
    void damage(int m, int r) {

        if (casperflash + wendyflash == 0) {

            if (cheatactive[0] == 0) {
                Lives--;
            }

            if (Lives == 2) {
                vibrawanted = 4;
            }

            if (Lives == 1) {
                vibrawanted = 4;
            }

            if (Lives == 0) {
                vibrawanted = 16;
            }
        }


        int n;
        n = 40;
        if (Lives == 0) {
            n = 1;
        }


        if (m == 0) {
            casperflash = n;

            casperpushing = 0;

            casperpulling = 0;

        }


        if (m == 1) {
            wendyflash = n;
            wendypushing = 0;

            wendypulling = 0;

        }

        if (r != 0) {
            reset(m);
        }

    }

    /**
     * Moves mover m to its respawn tile at rest, clearing its old cell with leavespot(-1) so
     * respawn and trail tiles are not touched.
     */
    void reset(int m) {
        leavespot(-1, moverx[m], movery[m]);
        moverctr[m] = 0;
        moverxo[m] = 0;
        moveryo[m] = 0;
        moverx[m] = moversafex[m];
        movery[m] = moversafey[m];
        markspot(moverx[m], movery[m]);

    }

    /**
     * Moves mover m one frame. A step under way slides the offset toward 0 by spd (4, or 8 for
     * bullets, up to 7 for the boss), zeroing moverctr when it lands. At rest, cell effects run
     * and code di may start a step. Example: a step right sets moverxo to -13 and moverctr to 11;
     * at speed 4 the offset goes -9, -5, -1 and clamps to 0 on the fourth frame.
     */
    void domover(int m, int di) {

        pulling = 0;


        if (m == 0 && casperpulling != 0) {
            pulling = 1;
        }


        if (m == 1 && wendypulling != 0) {
            pulling = 1;
        }

        type = movertype[m];

        bump = 0;

        if (moverctr[m] > 0) {

            int spd = 4;

            if (type == 29) {
                spd = 8;
            }


            if (type == 30) {
                spd = 8;
            }


            if (type == 31) {
                spd = 8;
            }


            if (type == 32) {
                spd = 4;

                if (trioghost == 2) {
                    spd = 5;
                }

                if (trioghost == 3) {
                    spd = 7;
                }

            }

            // Any movement clears the plate flag; a plate sets it again only while the mover
            // rests.
            moverflag[m] = 0;


            moverctr[m]--;

            if (moveryo[m] > 0) {
                moverleg[m]++;
                moveryo[m] -= spd;
                if (moveryo[m] < 0) {
                    moveryo[m] = 0;
                    moverctr[m] = 0;
                }
            }

            if (moveryo[m] < 0) {

                moverleg[m]++;

                moveryo[m] += spd;

                if (moveryo[m] > 0) {
                    moveryo[m] = 0;
                    moverctr[m] = 0;
                }
            }

            if (moverxo[m] > 0) {
                moverleg[m]++;
                moverxo[m] -= spd;
                if (moverxo[m] < 0) {
                    moverxo[m] = 0;
                    moverctr[m] = 0;
                }
            }


            if (moverxo[m] < 0) {
                moverleg[m]++;
                moverxo[m] += spd;
                if (moverxo[m] > 0) {
                    moverxo[m] = 0;
                    moverctr[m] = 0;
                }
            }


            moverleg[m] &= 7;
        }


        if (moverctr[m] == 0) {

            if (type == 26) {
                collide(moverx[m], movery[m]);

                weevilfrozen = 0;

                if (gfxval == 52 || gfxval == 53) {
                    weevilfrozen = 1;
                    di = 0;
                }
            }


            // Movers without prop bit 64 keep their resting cell marked as occupied.
            if ((moverprops[m] & 64) == 0) {
                markspot(moverx[m], movery[m]);
            }


            // The steered key is lost on type 2 cells: spells end and mover 1 takes damage without
            // being moved.
            if (m == 2) {
                collide(moverx[m], movery[m]);

                if ((realcol & 63) == 2) {
                    undoallspells();
                    damage(1, 0);
                    return;
                }
            }


            if (m == 0 || m == 1) {

                collide(moverx[m], movery[m]);


                // Type 2 cells hurt the character and send it to its respawn tile.
                if ((realcol & 63) == 2) {
                    damage(m, 1);
                    return;
                }


                if (m == 0) {

                    if (casperpulling == 0) {
                        casperpushing = 0;
                    }

                    caspershooting = 0;


                    // Mover 0 stops floating when resting off type 20 cells, and resting on one
                    // ends follow mode.
                    if ((realcol & 63) != 20) {
                        casperfloat = 0;
                    } else {
                        followmode = 0;
                    }
                }


                if (m == 1) {


                    if (wendypulling == 0) {
                        wendypushing = 0;
                    }

                    wendyshooting = 0;

                    // Mover 1 is hurt on type 20 cells unless spell 2 runs; key cells of types 4,
                    // 9 and 10 are collected, clearing the cell and removing the matching sprite
                    // type.
                    if ((realcol & 63) == 20 && spelltype != 2) {
                        damage(m, 1);
                    }

                    if ((realcol & 63) == 4) {
                        removesprite(4);
                        updateblock(moverx[m] * bgtileSIZ, movery[m] * bgtileSIZ, 22, 0);
                        gotbluekey = 1;
                    }


                    if ((realcol & 63) == 9) {
                        removesprite(9);
                        updateblock(moverx[m] * bgtileSIZ, movery[m] * bgtileSIZ, 22, 0);
                        gotyellowkey = 1;
                    }


                    if ((realcol & 63) == 10) {
                        removesprite(10);
                        updateblock(moverx[m] * bgtileSIZ, movery[m] * bgtileSIZ, 22, 0);

                        gotredkey = 1;

                    }

                }

                // Graphic 16 gives the power spell and sets sound03, which lets the exit door play
                // sound 4 once.
                if (gfxval == 16) {
                    sound03 = true;

                    updateblock(moverx[m] * bgtileSIZ, movery[m] * bgtileSIZ, 22, 0);


                    gotpowerspell = 1;

                }
                // In room 0, standing on graphic 44 enters the room whose number hubdoortest2
                // stored in the collision byte of the cell above.
                if (currentmap == 0 && gfxval == 44) {

                    short rm = (short) collayer[moverx[m] + (movery[m] - 1 << 5)];

                    rm &= 63;


                    if (rm != 0) {
                        newroomwanted = rm;
                    }

                }
                // Runs once per room through levdone. Without the power spell it returns to room
                // 0. With it, doorsopen grows, a new best level is saved to both stores, rooms 1
                // and 8 go straight back to room 0, and other rooms queue a closing speech whose
                // AfterSpeechAction 1 also changes room.
                if (moverx[m] == exitx && movery[m] == exity && levdone == 0) {
                    levdone++;

                    if (gotpowerspell == 0) {
                        newroomwanted = 0;

                    } else {
                        doorsopen++;

                        if (doorsopen > HighestLev) {


                            HighestLev = doorsopen;



                            highscores[4] = (byte) HighestLev;

                            loadgame();
                            SaveGame();

                        }


                        if (currentmap == 1 || currentmap == 8) {
                            newroomwanted = 0;
                        }


                        if (currentmap == 2 || currentmap == 4) {
                            initspeech(1);
                            Bubble(0, 50);
                            Bubble(1, 51);
                        }


                        if (currentmap == 3 || currentmap == 5) {
                            initspeech(1);
                            Bubble(1, 52);
                            Bubble(0, 53);
                        }


                        if (currentmap == 6 || currentmap == 9) {
                            initspeech(1);
                            Bubble(0, 54);
                            Bubble(1, 55);
                        }


                        if (currentmap == 7 || currentmap == 10) {
                            initspeech(1);
                            Bubble(1, 56);
                            Bubble(0, 57);
                        }


                        if (currentmap == 11 || currentmap == 13 || currentmap == 15) {
                            initspeech(1);
                            Bubble(0, 58);
                            Bubble(1, 59);
                        }


                        if (currentmap == 12 || currentmap == 14) {
                            initspeech(1);
                            Bubble(1, 60);
                            Bubble(0, 61);
                        }


                        if (currentmap == 16) {
                            initspeech(1);
                            Bubble(1, 62);
                            Bubble(0, 63);
                            Bubble(1, 64);
                            Bubble(0, 65);
                        }
                    }
                }
            }

            // The first up press only turns the mover to face up; later ones try the step.
            if (di == 1) {

                if (moverdir[m] != 3) {
                    moverdir[m] = 3;
                } else {
                    collide(moverx[m], movery[m] - 1);

                    testcarry(m, 0, -1);


                    // In room 0 a character facing door graphic 0 or 13 opens it into graphics 44
                    // and 22 unless the cell above holds collision 99, which hubdoortest2 writes
                    // for doors still locked.
                    if (m <= 1 && currentmap == 0 && (gfxval == 0 || gfxval == 13) &&
                            collayer[moverx[m] + (movery[m] - 2 << 5)] != 99) {
                        updateblock(moverx[m] * bgtileSIZ, (movery[m] - 1) * bgtileSIZ, 44, 0);
                        updateblock(moverx[m] * bgtileSIZ, (movery[m] - 2) * bgtileSIZ, 22, -1);
                        magic(moverx[m] * bgtileSIZ, movery[m] * bgtileSIZ, 22, 44);
                    }


                    if (m == 1) {
                        // Mover 1 spends a held key on the matching door ahead: blue on 0, yellow
                        // on 11 and red on 13 going up, the red one not in the exit's column or
                        // the row below it.
                        if (gfxval == 0 && gotbluekey == 1) {
                            gotbluekey = 0;
                            updateblock(moverx[m] * bgtileSIZ, (movery[m] - 1) * bgtileSIZ, 44, 0);
                            updateblock(moverx[m] * bgtileSIZ, (movery[m] - 2) * bgtileSIZ, 22, 0);
                            magic(moverx[m] * bgtileSIZ, movery[m] * bgtileSIZ, 22, 44);
                        }


                        if (gfxval == 11 && gotyellowkey == 1) {
                            gotyellowkey = 0;
                            updateblock(moverx[m] * bgtileSIZ, (movery[m] - 1) * bgtileSIZ, 44, 0);
                            updateblock(moverx[m] * bgtileSIZ, (movery[m] - 2) * bgtileSIZ, 22, 0);
                            magic(moverx[m] * bgtileSIZ, movery[m] * bgtileSIZ, 22, 44);
                        }

                        if (gfxval == 13 && gotredkey == 1 && moverx[m] != exitx && movery[m] != exity + 1) {
                            gotredkey = 0;
                            updateblock(moverx[m] * bgtileSIZ, (movery[m] - 1) * bgtileSIZ, 44, 0);
                            updateblock(moverx[m] * bgtileSIZ, (movery[m] - 2) * bgtileSIZ, 22, 0);
                            magic(moverx[m] * bgtileSIZ, movery[m] * bgtileSIZ, 22, 44);
                        }
                    }


                    // The steered key opens graphic 11 and is used up; the upper cell gets tile
                    // value 13 passed as bgtileSIZ.
                    if (m == 2 && gfxval == 11) {
                        updateblock(moverx[m] * bgtileSIZ, (movery[m] - 1) * bgtileSIZ, 44, 0);
                        updateblock(moverx[m] * bgtileSIZ, (movery[m] - 2) * bgtileSIZ, bgtileSIZ, 0);
                        magic(moverx[m] * bgtileSIZ, movery[m] * bgtileSIZ, 22, 44);
                        removeyellowkey();
                    }


                    // testfloor and testpush adjust colval for this mover and cell; any value
                    // other than 1 lets the step happen.
                    testfloor(m, 0, -1);
                    testpush(m, 0, -1);

                    // The cell is released before the coordinate changes and the new one marked
                    // after; the offset then starts one tile back so the slide begins from the old
                    // cell, and a pulled mover follows through testpull.
                    if (colval != 1) {
                        if ((moverprops[m] & 64) == 0) {
                            leavespot(m, moverx[m], movery[m]);
                        }

                        movery[m]--;

                        if ((moverprops[m] & 64) == 0) {
                            markspot(moverx[m], movery[m]);
                        }

                        moveryo[m] = bgtileSIZ;

                        moverctr[m] = 11;

                        if (m == 0) {
                            testpull(casperpulling, 0, -1);
                        }


                        if (m == 1) {
                            testpull(wendypulling, 0, -1);
                        }

                    } else {
                        bump = 1;
                    }
                }
            }


            if (di == 2) {
                if (moverdir[m] != 1) {
                    moverdir[m] = 1;
                } else {
                    collide(moverx[m], movery[m] + 1);

                    testcarry(m, 0, 1);

                    if (m == 1) {
                        if (gfxval == 8 && gotbluekey == 1) {
                            gotbluekey = 0;
                            updateblock(moverx[m] * bgtileSIZ, (movery[m] + 2) * bgtileSIZ, 44, 0);
                            updateblock(moverx[m] * bgtileSIZ, (movery[m] + 1) * bgtileSIZ, 22, 0);
                            magic(moverx[m] * bgtileSIZ, (movery[m] + 3) * bgtileSIZ, 22, 44);
                        }


                        if (gfxval == 4 && gotyellowkey == 1) {
                            gotyellowkey = 0;
                            updateblock(moverx[m] * bgtileSIZ, (movery[m] + 2) * bgtileSIZ, 44, 0);
                            updateblock(moverx[m] * bgtileSIZ, (movery[m] + 1) * bgtileSIZ, 22, 0);
                            magic(moverx[m] * bgtileSIZ, (movery[m] + 3) * bgtileSIZ, 22, 44);
                        }

                        if (gfxval == 12 && gotredkey == 1) {
                            gotredkey = 0;
                            updateblock(moverx[m] * bgtileSIZ, (movery[m] + 2) * bgtileSIZ, 44, 0);
                            updateblock(moverx[m] * bgtileSIZ, (movery[m] + 1) * bgtileSIZ, 22, 0);
                            magic(moverx[m] * bgtileSIZ, (movery[m] + 3) * bgtileSIZ, 22, 44);
                        }
                    }

                    if (m == 2 && gfxval == 4) {
                        updateblock(moverx[m] * bgtileSIZ, (movery[m] + 2) * bgtileSIZ, 44, 0);
                        updateblock(moverx[m] * bgtileSIZ, (movery[m] + 1) * bgtileSIZ, 22, 0);
                        magic(moverx[m] * bgtileSIZ, (movery[m] + 3) * bgtileSIZ, 22, 44);
                        removeyellowkey();
                    }

                    testfloor(m, 0, 1);
                    testpush(m, 0, 1);

                    if (colval != 1) {
                        if ((moverprops[m] & 64) == 0) {
                            leavespot(m, moverx[m], movery[m]);
                        }

                        movery[m]++;

                        if ((moverprops[m] & 64) == 0) {
                            markspot(moverx[m], movery[m]);
                        }

                        moveryo[m] = -bgtileSIZ;

                        moverctr[m] = 11;

                        if (m == 0) {
                            testpull(casperpulling, 0, 1);
                        }


                        if (m == 1) {
                            testpull(wendypulling, 0, 1);
                        }
                    } else {
                        bump = 1;
                    }
                }
            }

            if (di == 3) {
                if (moverdir[m] != 2) {
                    moverdir[m] = 2;
                } else {
                    collide(moverx[m] - 1, movery[m]);

                    testcarry(m, -1, 0);

                    testfloor(m, -1, 0);
                    testpush(m, -1, 0);


                    if (colval != 1) {
                        if ((moverprops[m] & 64) == 0) {
                            leavespot(m, moverx[m], movery[m]);
                        }


                        moverx[m]--;
                        if ((moverprops[m] & 64) == 0) {
                            markspot(moverx[m], movery[m]);
                        }

                        moverxo[m] = bgtileSIZ;

                        moverctr[m] = 11;


                        if (m == 0) {
                            testpull(casperpulling, -1, 0);
                        }


                        if (m == 1) {
                            testpull(wendypulling, -1, 0);
                        }
                    } else {
                        bump = 1;
                    }
                }
            }


            if (di == 4) {
                if (moverdir[m] != 0) {
                    moverdir[m] = 0;
                } else {
                    collide(moverx[m] + 1, movery[m]);

                    testcarry(m, 1, 0);

                    testfloor(m, 1, 0);
                    testpush(m, 1, 0);


                    if (colval != 1) {
                        if ((moverprops[m] & 64) == 0) {
                            leavespot(m, moverx[m], movery[m]);
                        }

                        moverx[m]++;


                        if ((moverprops[m] & 64) == 0) {
                            markspot(moverx[m], movery[m]);
                        }

                        moverxo[m] = -bgtileSIZ;

                        moverctr[m] = 11;


                        if (m == 0) {
                            testpull(casperpulling, 1, 0);
                        }

                        if (m == 1) {
                            testpull(wendypulling, 1, 0);
                        }
                    } else {
                        bump = 1;
                    }
                }
            }
        }


        // Movers at rest show the standing leg frame, except mover 0 while the script drives it.
        if (moverctr[m] == 0 && (m != 0 || autopilotptr == -1)) {
            moverleg[m] = 2;
        }

    }

    /**
     * Moves the pulled mover mo one cell by (xo, yo) along with its puller. The pull ends instead
     * when that cell holds the other character, shows graphic 9, 53 or 54, or has type 20. mo 0
     * means nothing is pulled.
     */
    void testpull(int mo, int xo, int yo) {

        if (mo == 0) {
            return;
        }


        if (casperpulling > 0 && moverx[mo] + xo == moverx[1] && movery[mo] + yo == movery[1]) {
            casperpushing = 0;
            casperpulling = 0;
            return;
        }


        if (wendypulling > 0 && moverx[mo] + xo == moverx[0] && movery[mo] + yo == movery[0]) {
            wendypushing = 0;
            wendypulling = 0;
            return;
        }


        collide(moverx[mo] + xo, movery[mo] + yo);


        if (gfxval != 9 && gfxval != 53 && gfxval != 54 && (realcol & 63) != 20) {


            leavespot(mo, moverx[mo], movery[mo]);


            moverx[mo] += xo;


            movery[mo] += yo;


            markspot(moverx[mo], movery[mo]);


            moverxo[mo] = -bgtileSIZ * xo;


            moveryo[mo] = -bgtileSIZ * yo;


            moverctr[mo] = 11;


        } else {


            if (casperpulling > 0) {
                casperpushing = 0;
                casperpulling = 0;
            }


            if (wendypulling > 0) {
                wendypushing = 0;
                wendypulling = 0;
            }


        }


    }

    /**
     * Lets the controlled character push into an occupied cell. colval is cleared first, so an
     * occupant that is not found or not pushable no longer blocks. A pushable mover moves on when
     * the cell beyond has type 0 or 3 and is not graphic 52 or 53; otherwise colval becomes 1 and
     * nothing moves.
     */
    void testpush(int m, int xo, int yo) {

        if (m > 1) {
            return;
        }


        if (m != controlled) {
            return;
        }


        if (realcol < 64) {
            return;
        }


        colval = 0;


        if (findmover(moverx[m] + xo, movery[m] + yo) <= 0) {
            return;
        }


        if ((moverprops[foundmover] & 1) == 1) {
            collide(moverx[m] + xo + xo, movery[m] + yo + yo);


            if (gfxval == 52 || gfxval == 53) {
                colval = 1;
            }


            if (colval != 0 && colval != 3) {
                colval = 1;
            } else {
                leavespot(foundmover, moverx[foundmover], movery[foundmover]);
                moverx[foundmover] += xo;
                movery[foundmover] += yo;
                markspot(moverx[foundmover], movery[foundmover]);
                moverxo[foundmover] = -bgtileSIZ * xo;
                moveryo[foundmover] = -bgtileSIZ * yo;
                moverctr[foundmover] = 11;


                if (m == 0) {
                    casperpushing = foundmover;
                }


                if (m == 1) {
                    wendypushing = foundmover;
                }
            }
        }
    }

    /**
     * Hurts a character within 7 pixels of mover m, stopping after a hit on mover 0; touching the
     * steered key ends spells and damages mover 1.
     */
    void testfordamage(int m, int r) {

        if (pixdist(m, 0) < 7) {
            damage(0, r);
            return;
        }


        if (pixdist(m, 1) < 7) {
            damage(1, r);
        }


        if (controlled == 2 && pixdist(m, 2) < 7) {
            undoallspells();
            damage(1, 0);
        }
    }

    /**
     * During spell 4, stepping into the other character requests a carry and clears colval so that
     * character does not block the step.
     */
    void testcarry(int m, int xo, int yo) {
         if (m > 2) return; // dont support multipule spirts yet
         if (spelltype != 4) return; // only link when casting spell 4
         if (moverx[m] + xo != moverx[1-m]) return; // not there
         if (movery[m] + yo != movery[1-m]) return;
         
         colval = 0; // allow carrying to happen
         wendycarry = 1;
    }  

    /**
     * Applies floor rules to the cell last read by collide. Graphic 9 blocks all but mover type 0
     * outside spell 4. Type 20 cells lift type 0, block type 3 except in spell 2 and block movers
     * without prop 4. Elsewhere movers without prop 32 are blocked except on graphics 52 and 53.
     * Prop 64 ignores occupants and prop 2 hurts a character in the cell.
     */
    void testfloor(int m, int xo, int yo) {
        colposx = moverx[m]+xo; colposy = movery[m]+yo;
        
        if (gfxval == 9) {
            if ((type != 0) || (spelltype == 4)) {
                colval = 1; realcol = 1; return;
            }
        }
        
        if ((realcol & 0x3f) == 20) {
            if (type == 0) casperfloat = 1; 
            
            if (type == 3) {
                if (spelltype != 2) {
                    colval = 1; realcol = 1;    
                }
            }
            
            if ((moverprops[m] & 4) == 0) {
                // solid unless the mover has prop bit 4
                colval = 1; return;
            }
            
        } else {

            //stick in floor if i dont do this, gets stuck in wall during caspering
            if ((moverprops[m] & 32) == 0) if (gfxval != 52) if (gfxval != 53) { colval = 1; return; }
            
        }
        
        if ((moverprops[m] & 64) != 0) {
            if (realcol > 63) colval = 0;
        }
        
        if ((moverprops[m] & 2) != 0) {
            if ((colposx == moverx[0]) && (colposy == movery[0])) { damage(0,0); }
            if ((colposx == moverx[1]) && (colposy == movery[1])) { damage(1,0); }
        }        
    }

    /**
     * Frees every sprite of type t and gives it depth 99999 so the sort moves it to the end.
     */
    void removesprite(int t) {
        for (int n = 0; n < MAXSPRITES; n++) {  
            if (enemytype[n] != t) continue;
               
            // delete sprite
            enemytype[n] = -1;
            enemyorder[n] = 99999;
        }
        
    } 

    /**
     * Clears cell (x, y)'s occupancy bit and records respawn and trail tiles before a character
     * leaves. Mover 0 records respawn off types 2 and 3 and its trail off type 20, where a carried
     * mover 1's respawn tile also follows it. Mover 1 records respawn off types 2, 3 and 20 and
     * always updates its trail. m -1 only clears the bit.
     */
    void leavespot(int m, int x, int y) {
       // clears the spot's mark bits
       // but also saves it as an area we can safely respawn at
       int n = x + (y<<5); // x+y*32;
       int c = collayer[n] & 63;
        
        if (m == 0) {

            if ((c != 2) && (c != 3)) {
               // these spaces are safe ground
               moversafex[0] = moverx[0];
               moversafey[0] = movery[0];
            }
             
            if (c != 20) {
               moverfollowx[0] = moverx[0];
               moverfollowy[0] = movery[0];
                
               if (wendycarry != 0) {
                  moversafex[1] = moverx[0]; moversafey[1] = movery[0]; // wendys origin pos when carrying
               }
            }
        }
            
         if (m == 1) {

            if ((c != 2) && (c != 3) && (c != 20)) {
               // these spaces are safe ground
               moversafex[1] = moverx[1];
               moversafey[1] = movery[1];
            }
             
             moverfollowx[1] = moverx[1];
             moverfollowy[1] = movery[1];
         }
         
         collayer[n] = (byte)(c & 63);
    }

    /**
     * Sets bit 64 so collide treats the cell as occupied.
     */
    void markspot(int x, int y) { // marks spot as dont spawn anyone on
        int n = x + (y<<5); collayer[n] = (byte) (collayer[n] | 64);
    }

    /**
     * The parchment opens 2 pixels per frame up to 44, 22 frames, then scrolldraw reveals up to
     * 100 characters per line. Fire, or MenuTimer running out once the game is complete, acts on
     * DownAllowed from the previous DrawScroll: 1 turns the page by 80 pixels, 0 ends the text.
     */
    private void ProcessScroll() {
    
         // DownAllowed -1 makes fire do nothing until DrawScroll has laid out the page.
         if (FirstFrame == 1) {
           scrolltimer = 0; scrolldraw = 0; FirstFrame = 0;
           offset = 0; DownAllowed = -1; Debounce = 10; MenuTimer = 120; moverleg[0] = 2;
         }
    
         if (Debounce > 0) Debounce--;
    
         if (scrolltimer < 44) scrolltimer += 2;
         else {
           if (scrolldraw < 100) scrolldraw++;
           if (MenuTimer > 0) MenuTimer--;
   
           if ((Debounce == 0) && (key_fire == 1) || (MenuTimer == 0) && (gamecomplete == 1)) {

              if (DownAllowed == 0 ) {
                  if (AfterSpeechAction == 1) {
                      
                     // Other menu texts move on to the next index with a fresh reveal; parchment
                     // texts, with AfterSpeechAction 0, return to the game instead.
                     if ((ScrollText == 94) || (ScrollText == 97) || (ScrollText == 104)) LoopModeWanted = MAINMENU;
                     else {
                         ScrollText++; scrolldraw = 0; offset = 0; DownAllowed = -1; Debounce = 10; MenuTimer = 120;
                     }
                  } else { sound01 = true; LoopModeWanted = GAME; }
              }
              if (DownAllowed == 1) { scrolldraw = 0; offset += 80; DownAllowed= -1; Debounce = 10; }  
           }
         }    
    }    

    // ====================================================
    // Controlling the dialogue
    // ====================================================

    void initspeech(int a) {
         // call this with what you want to happen after speech: 0:nothing else, 1:next map
         AfterSpeechAction = a;
         
         // Clears the bubble queue and requests the speech mode; Bubble calls right after fill the
         // queue before paint switches modes.
         LoopModeWanted = SPEECH; speeches = 0;         
    }

    /**
     * Appends a speaker and text index; the queue holds 20 entries.
     */
    void Bubble(int who, int txt) {
         
         bubbleswho[speeches] = (byte) who;
         bubblestxt[speeches] = (byte) txt;
         
         speeches++;         
    }    

    /**
     * The parchment opens in 14 frames, then scrolldraw grows 2 per frame from ScnHeight - 210,
     * here -50, up to 200, revealing lines one by one in FlushLine. Fire on the last bubble ends
     * the speech; otherwise the queue shifts by one and FirstFrame restarts the opening for the
     * next bubble.
     */
    private void ProcessSpeech() {

         if (FirstFrame == 1) {
           scrolltimer = 0; scrolltimer2 = 0; scrolldraw = ScnHeight-210; FirstFrame = 0; moverleg[0] = 2;
         }

         if (scrolltimer < 112){
           scrolltimer += 8;
           if (scrolltimer2 < 88) { scrolltimer2 += 8; }
         } else {
           if (scrolldraw < 200) scrolldraw+=2;

           if (key_fire == 1) {   
              if (speeches == 1) {
                 LoopModeWanted = GAME;
                 
                 // AfterSpeechAction 1 sends play to room 0 through RESETLEV.
                 if (AfterSpeechAction == 1) {
                    // choice, next screen
                    sound01 = true;
                    newroomwanted = 0;
                    LoopModeWanted = RESETLEV;        
                 }
                 
              } else {

                for (int n = 0; n < 19; n++) {
                   bubbleswho[n] = bubbleswho[n+1]; bubblestxt[n] = bubblestxt[n+1];
                }

                // handle reset mode for map0
                if (bubblestxt[0] == 47) {
                   undoallspells();

                   // Text 47 also rebuilds part of room 0: two cells at the top-left, both
                   // characters at tiles (3, 5) and (4, 5) facing each other, and follow mode on.
                   bgrlayer[3] = 12; bgrlayer[3+1*32] = 13;
                   moverx[0] = 3; movery[0] = 5; moverx[1] = 4; movery[1] = 5;
                   moverdir[0] = 0; moverdir[1]=2; 
                   moverfollowx[0] = 4; moverfollowy[0] = 5; moverfollowx[1] = 3; moverfollowy[1] = 5;
                   controlled = 0; followmode = 1;
                }
                speeches--; scrolldraw = 0; FirstFrame = 1;
              }
           }    
        }
    }     

    // ====================================================
    // Collision detection
    // ====================================================
    
    public void collide(int x, int y) {
        // Reads cell (x, y) into gfxval, realcol (the full collision byte) and colval (its low six
        // bits, or 1 when bit 64 marks an occupant). Rows above the map read as solid graphic 9; x
        // must be within 0..31. Example: collide(3, 2) reads index 67.
        if (y < 0) { gfxval = 9; colval = 1; realcol = 1; return; }
         int n = x + (y<<5); // x+y*32;
         gfxval = bgrlayer[n];
         realcol = colval = collayer[n]; colval = colval & 63;
         if (realcol > 63) colval = 1;
    }

    // ====================================================
    // Sprite and Block Routines
    // ====================================================

    public void addsprite(int x, int y, int type, int data) {
       // Places a sprite at tile (x, y) in the first free slot, with depth equal to its top pixel
       // row.
       for (int n = 0; n < MAXSPRITES; n++) {  
            if (enemytype[n] != -1) continue;  
            enemyx[n] = x*bgtileSIZ; enemyy[n] = y*bgtileSIZ;
            enemytype[n] = (byte)type; enemydir[n] = 0; enemydata1[n] = data; enemydata2[n] = 0;
            enemyorder[n] = y*bgtileSIZ;
            return;
        }
        System.out.println("need MAXSPRITES to be bigger");
    }

    public void addinvisisprite(int x, int y, int type, int data) {
       // Like addsprite with depth 9999, so after sorting these sit near the end; none of the
       // types created here blit an image of their own in DrawGame.
       for (int n = 0; n < MAXSPRITES; n++) {  
            if (enemytype[n] != -1) continue;  
            enemyx[n] = x*bgtileSIZ; enemyy[n] = y*bgtileSIZ;
            enemytype[n] = (byte)type; enemydir[n] = 0; enemydata1[n] = data; enemydata2[n] = 0;
            enemyorder[n] = 9999;
            return;
        }
        System.out.println("need MAXSPRITES to be bigger");
    }

    /**
     * Room 0 only. Each door tile, in scan order, takes the next level from hubdoors, and levels
     * beyond doorsopen get a closed-door sprite. Below the door of the room just left the
     * characters are placed, mover 1 first and mover 0 under it, or mover 0 alone while only the
     * first door is open.
     */
    void hubdoortest(int x, int y) {
         if (currentmap != 0) return;
         
         int d = hubdoors[doornum];
         if (d > doorsopen) addsprite(x,y,28,0);
                 
         // place the players below the door they came from
         if (d == roomfrom) {
             if (doorsopen > 1) {
                 addsprite(x,y+1,3,0); setupmover(1,x,y+1,3,1,36);
                 addsprite(x,y+2,0,0); setupmover(0,x,y+2,0,1,36);
             } else {
                 addsprite(x,y+1,0,0); setupmover(0,x,y+1,0,1,36);
             }
         } 
             
         doornum++;     
    }

    /**
     * Second-pass door setup in the same doornum order: a locked door stores 99 in the cell above,
     * the next door to open stores its level there, and doors already opened show graphic 22 above
     * and 44 on the door with the level kept above, the value domover reads to change rooms.
     */
    void hubdoortest2(int x, int y) {
        if (currentmap != 0) return;
         
        int d = hubdoors[doornum];
        if (d > doorsopen) updateblock(x*bgtileSIZ, (y-1)*bgtileSIZ, -1, 99);
        if (d == doorsopen) updateblock(x*bgtileSIZ, (y-1)*bgtileSIZ, -1, d);
        if (d < doorsopen) { updateblock(x*bgtileSIZ, (y-1)*bgtileSIZ, 22, d); 
                             updateblock(x*bgtileSIZ, y*bgtileSIZ, 44, 0); 
        }
        doornum++;             
    }

    /**
     * Resets per-game values: the unlock speech flag, score and three lives.
     */
    void initgame() {
         unlocksaid = 0; Score = 0; Lives = 3;
    }

	/**
	 * Builds currentmap from scratch. Both passes must see raw map values: the first sets each
	 * cell's collision from coldata and creates sprites and movers, the second replaces each value
	 * with its graphic from realgfx and adds triggers. Example clock: room 1 starts at levtimes[2]
	 * and [3], 2 minutes 30 seconds.
	 */
	public void InitRoom()
	{
		levdone = 0;
		musicwanted = 2;
		Lives = 3;
		ticks = 20;	
		mins=levtimes[currentmap<<1]; secs=levtimes[(currentmap<<1)+1];

		controlled = 0;
		followmode = 1;
		// Rooms 1 and 8 start without follow mode.
		if(currentmap==8 || currentmap==1) followmode=0;
		autopilotptr = -1;
		
		// Room 8 starts the script at entry 31 and room 17 (0x11) at entry 101 with 7 boss lives.
		if(currentmap==8) autopilotptr = 31; // force auto mode on level 9
		weevilfrozen=0;
		quake = 0;
		spelltype = 0;
		caspermode = 0;
		casperfloat = 0;
		wendymode = 0;
		casperflash = 0;
		wendyflash=0;
		wendycarry=0;
		casperpulling=0;
		wendypulling=0;
		trioghost=0;
		trioghostfoe=0;
		trioghostlives=2;
		trioghostoffset = 0;
		if(currentmap ==0x11) {
			autopilotptr = 101;
			trioghostlives=7;
		}
		trioghostflash=0;



		// Clears all 91 sprite slots, including the spare slot 90.
		n=0;while(n<91) {
						enemytype[n] = -1;
						enemyorder[n] = 99999; // so not used
						n++;
		}
		// Staggered starts keep the three spike groups out of phase.
		spiketime[0] = 0;
		spiketime[1] = 128;
		spiketime[2] = 64;
		n=0; while(n<6) switches[n++]=0;
		LoadMap();	
   		scrollwantedx = 0;
		scrollwantedy = 0;
		
		gotpowerspell = 0;
		gotredkey = 0;
		gotbluekey = 0;
		gotyellowkey = 0;
		newroomwanted = -1;
		exitx = -1;


		n=0;while(n<MAXMOVERS)	{ movertype[n]=-1; n++; } // 40 movers at once
		newmover = 6; // slots 0-5 are kept for fixed movers
		doornum=0;
		// first pass: collision data, sprites and movers from the map tiles
		for(int y=0;y<24;y++)
		for(int x=0;x<32;x++)
		{
			
			n = y*32+x;

			final byte t = bgrlayer[n];
			collayer[n] = coldata[t];

			if(t==3) {
			   addsprite(x,y,22,0);
			}


			if(t==4) hubdoortest(x,y);
			if(t==9)
			{
				addsprite(x,y-2,18,0);
				collayer[n-32*2] = 20;
			}
			if(t==12) addsprite(x,y,30,-1);
			if(t==19) addsprite(x,y,24,0);
			if(t==22) addsprite(x,y,4,0);
			if(t==23) // weevil
			{
				addsprite(x,y,5,newmover); // sprites
				addmover(x,y,5,1,0x21);
			}
			if(t==24) // skeleton
			{
				addsprite(x,y,6,newmover); // sprites
				addmover(x,y,6,1,0x21);
			}
			if(t==25) // bat
			{
				addsprite(x,y,7,newmover); // sprites
				addmover(x,y,7,1,0x21);
			}
			if(t==26) // tarantula
			{
				addsprite(x,y,8,newmover); // sprites
				addmover(x,y,8,1,0x21);
			}
			
			if(t==27) // closer
			{
				addsprite(x,y,9,0); // sprites
				setupmover(2,x,y,9,1,0x64);
			}
			if((t==31) && (roomfrom==0)) // wendy intro
				{
					addsprite(x,y,0,0);
					setupmover(0,x,y,0,1,0x24);
				}
			if((t==32) && (roomfrom==0) && (doorsopen>1)) //wendy hub
				{
					addsprite(x,y,3,0);
					setupmover(1,x,y,3,1,0x24);
				}
			// torch
			if(t==33) addsprite(x,y,10,0);
			if(t==34) addsprite(x,y,22,0);
			if(t==35) hubdoortest(x,y);
			if(t==36) addsprite(x,y,22,0);
			if(t==37) hubdoortest(x,y);
			if(t==43) addsprite(x,y,22,0);
			if(t==54) addsprite(x,y,17,5);
			// ice mason
			if(t==55)
			{
				addsprite(x,y,19,newmover); // sprites
				addmover(x,y,19,0,0x22);
			}
			if(t==56)
			{
				addsprite(x,y,19,newmover); // sprites
				addmover(x,y,19,1,0x22);
			}
			if(t==57)
			{
				addsprite(x,y,19,newmover); // sprites
				addmover(x,y,19,2,0x22);
			}
			if(t==58)
			{
				addsprite(x,y,19,newmover); // sprites
				addmover(x,y,19,3,0x22);
			}

			if(t==59) // gorgon
			{
				addsprite(x,y,20,newmover); // sprites
				addmover(x,y,20,0,0x64);
			}
			if(t==60) // gorgon
			{
				addsprite(x,y,20,newmover); // sprites
				addmover(x,y,20,1,0x64);
			}
			if(t==61) // gorgon
			{
				addsprite(x,y,20,newmover); // sprites
				addmover(x,y,20,2,0x64);
			}
			if(t==62)
			{
				addsprite(x,y,20,newmover); // sprites
				addmover(x,y,20,3,0x64);
			}

			// imp
			if(t==69)
			{
				addsprite(x,y,21,newmover); // sprites
				addmover(x,y,21,2,0x26);
			}
			if(t==70)
			{
				addsprite(x,y,21,newmover); // sprites
				addmover(x,y,21,0,0x26);
			}

			// level exit
			if(t==75)
			{
				addsprite(x,y,27,0);
				exitx = x;
				exity = y;
			}

			if(t==79)
			{
				addsprite(x,y,21,newmover); // sprites
				addmover(x,y,21,0,0x26);
			}
			if(t==80)
			{
				addsprite(x,y,21,newmover); // sprites
				addmover(x,y,21,2,0x6);
			}
			if(t==81)
			{
				addsprite(x,y,21,newmover); // sprites
				addmover(x,y,21,0,0x06);
			}

			if((t==82)||(t==86)) // gorgon
			{
				addsprite(x,y,20,newmover); // sprites
				addmover(x,y,20,0,0x44);
			}
			if((t==83)||(t==87)) // gorgon
			{
				addsprite(x,y,20,newmover); // sprites
				addmover(x,y,20,1,0x44);
			}
			if((t==84)||(t==88)) // gorgon
			{
				addsprite(x,y,20,newmover); // sprites
				addmover(x,y,20,2,0x44);
			}
			if((t==85)||(t==89))
			{
				addsprite(x,y,20,newmover); // sprites
				addmover(x,y,20,3,0x44);
			}

			if(t==90)
			{
				addsprite(x,y,17,0); // sprites
			}
			if(t==91) addsprite(x,y,17,1);

			if(t==94) // ice mason
			{
				addsprite(x,y,19,newmover); // sprites
				addmover(x,y,19,1,0x2a);
			}
			if(t==95) // gorgon
			{
				addsprite(x,y,20,newmover); // sprites
				addmover(x,y,20,1,0x74);
			}
			if(t==96)
			{
				addsprite(x,y,30,newmover); // sprites
				addmover(x,y,19,2,0x22);
			}
			if(t==97)
			{
				addsprite(x,y,30,newmover); // sprites
				addmover(x,y,19,1,0x22);
			}
			if(t==98)
			{
				addsprite(x,y,30,newmover); // sprites
				addmover(x,y,20,1,0x64);
			}

			// dragon
			if(t==105)
			{
			    addsprite(x,y,26,newmover);
				addmover(x,y,26,1,0x2e);
			}
			// gate to courtyard
			if(t==107)
			{
				addsprite(x,y,32,newmover);
				addmover(x,y,32,1,0x64);
			}
			if((t==109)&&(doorsopen==1))
			{
				addsprite(x,y,3,0);
				setupmover(1,x,y,3,1,0x24);
			}
		}
		
		doornum=0;
		parchnum=0;
		// second pass: real graphics and invisible trigger sprites
		for(int y=0;y<24;y++)
		for(int x=0;x<32;x++)
		{
			
			n = y*32+x;
			byte t = bgrlayer[n];
			bgrlayer[n] = realgfx[t];
				if(t==4) hubdoortest2(x,y);
				// purple bottle
				if(t==14) addinvisisprite(x,y,14,5);
				// blue bottle
				if(t==15) addinvisisprite(x,y,15,3);
				// pendant
				if(t==16) addinvisisprite(x,y,16,4);				

				// tambourine
				if(t==20) addinvisisprite(x,y,12,0);
				if(t==28) addinvisisprite(x,y,2,0);
				// letters on mummy chamber
				if(t==29) addinvisisprite(x,y,11,0);
				// ankh on board
				if(t==30) addinvisisprite(x,y,11,1);

				if(t==35) hubdoortest2(x,y);
				if(t==37) hubdoortest2(x,y);
				// parchment text
				if(t==38) {
					updateblock(x*bgtileSIZ,y*bgtileSIZ,-1,parchnum);
					parchnum++;
				}
					
				if((t==39)&&(currentmap==8)) updateblock(x*bgtileSIZ,y*bgtileSIZ,22,50); // coin
				
				// parchment trigger 
				if(t==40) addinvisisprite(x,y,11,2);
				// parchment trigger 
				if(t==41) addinvisisprite(x,y,11,3);
				
				// parchment trigger 
				if(t==42) addinvisisprite(x,y,11,4);
				// red bottle
				if(t==45) addinvisisprite(x,y,2,1);
				// green bottle
				if(t==46) addinvisisprite(x,y,2,2);
				if(t==47) addinvisisprite(x,y,12,1);
				// goblet
				if(t==48) addinvisisprite(x,y,12,2);
				// coin (for level9)
				if((t==49)&&(currentmap==8)) {
					updateblock(x*bgtileSIZ,y*bgtileSIZ,22,51); // coin
				}
				
				// wendy talk urn
				if(t==50) addinvisisprite(x,y,13,0);
				// enemyball (blue) talk urn
				if(t==51) addinvisisprite(x,y,13,1);
				// minion talk urn
				if(t==52) addinvisisprite(x,y,13,2);
				// mason talk urn
				if(t==53) addinvisisprite(x,y,13,3);
				
				
				// invisible blocks
				if(t==73) {
					if(currentmap<doorsopen) bgrlayer[n] = 22;
					if(currentmap==1) {
						bgrlayer[n] = 22;
						if(doorsopen==1) addsprite(x,y,33,2);
					}
				}
				
				// green bottle text trigger
				if(t==76) addinvisisprite(x,y,11,-1);
				// red bottle text trigger
				if(t==77) addinvisisprite(x,y,11,-2);
				if(t==92) addinvisisprite(x,y,12,3);
				// green bottle text trigger
				if(t==93) addinvisisprite(x,y,11,-3);
				// vase
				if(t==99) addinvisisprite(x,y,12,4);
				// sword
				if(t==100) addinvisisprite(x,y,12,5);
				// glove
				if(t==101) addinvisisprite(x,y,13,4);
				// ring
				if(t==102) addinvisisprite(x,y,13,5);
				
				// broken urn text trigger
				if(t==103) addinvisisprite(x,y,11,5);
					
			}
			
		moverfollowx[0]=moverx[1];moverfollowy[0]=movery[1];
		moverfollowx[1]=moverx[0];moverfollowy[1]=movery[0];
		int y=0;
		for(x=0;x<MAXSPRITES;x++) if(enemytype[x]!=-1) y++; // counts the enemies on the map
	}

	int findmover(int x,int y) {
		foundmover = 0;
		for(int n=0;n<newmover;n++) {
			if(movertype[n]!=-1) {
				if((moverx[n]==x)&&(movery[n]==y)) foundmover = n;
	
			}
		}
		return foundmover;
	}

	void setupmover(int m,int x,int y,int type,int dir,int props) {
		if (m==40) System.out.println("need MOVERS to be bigger");
		moverx[m] = (byte)(x);
		movery[m] = (byte)(y);
		moverxo[m] = 0;
		moveryo[m] = 0;
		moverdir[m] = (byte)(dir);
		moverctr[m] = 1;
		movertype[m] = (byte)(type);
		moverflag[m] = 0;
		moverleg[m] = 2;
		moverprops[m] = (byte)(props);
		moverbump[m] = 0;

	}

	void addmover(int x,int y,int type,int dir,int pr) {
		setupmover(newmover,x,y,type,dir,pr);
		newmover++;
	}

	public void DrawRoom()
	{
			
			
			
			mapptr_tl_src = 0;
			mapptr_tl_destx = 0*bgtileSIZ; 
			mapptr_tl_desty = 0;
			mapptr_br_src = 198;
			mapptr_br_destx = bgtileSIZ*6; 
			mapptr_br_desty = bgtileSIZ*6;
			
			scrollx = 0;
			scrolly = 0;
			scrollxpix = 0;
			scrollypix = 0;
			
			
			
		}

		public String getstring()
		{
			String st = "";
			try
			{
				int b = -1;
				while (b == -1)
				b = ldin.readByte();
				while (b!=13)
				{
					st += (char)(b & 0xFF);
					b = -1;
					while (b == -1)
					b = ldin.readByte();

				}
				b = ldin.readByte(); //swallow the 10
			}
			catch (Exception e)
			{
				return("error");
			}
			return(st);
		}

		public void LoadLang()
		{
			try
			{
				final InputStream in = this.getClass().
					getResourceAsStream("/eng"+language+".txt");
				ldin = new DataInputStream(in);
				for (int n = 0; n < text.length; n++)
				text[n] = getstring();
				ldin.close();
			}
			catch (Exception e)
			{
			}
		}

	public void LoadMap()
	{
		int d = 0;
		int s = 0;
		try
		{
			final InputStream in =
			this.getClass().getResourceAsStream("/naksa.bin");
			final DataInputStream din = new DataInputStream(in);
			din.skip(roomindex[currentmap]);
			// run-length coded: values of 120 and up are followed by a repeat count
			while(true)
			{
				int ch = din.readByte();
								
				ch += 127;

				if(ch < 120)
				{
					bgrlayer[d++] = (byte)(ch);
				}
				else
				{
					ch -= 120;
					int l = din.readByte();
					l += 127;
					int n = 0;
					for(; n < l; n++)
					{
						bgrlayer[d++] = (byte)(ch);
					}
				}
				

				if(d==32*24) break;
				}
		  	  din.close();
			}
		  	  catch(Exception e)
			  {
			  System.out.println("Error: "+ e.getMessage());
			  return;
			  }
		  }

		/**
			* Tries to open the record store, creating it if needed.
			* 
			* @return false if it could not be opened
			*/
		private boolean OpenFile()
		{
		  try
		  {
		  rs = RecordStore.openRecordStore("CasperHighScores", true);
		  }
		  catch (RecordStoreNotFoundException rsnfe)
		  {
		  return false;
		  }
		  catch (RecordStoreException rse)
		  {
		  return false;
		  }

		  return true;
		  }

		/**
		* Closes the record store, ignoring errors.
		*/
		private void CloseFile()
		{
		  try
		  {
		  rs.closeRecordStore();
		  }
		  catch (RecordStoreNotOpenException rsnoe)
		  {
		  ;
		  }
		  catch (RecordStoreException rse)
		  {
		  ;
		  }
		  }

		  public void LoadGame()
		  {
		  if (OpenFile())
		  {
			try
			{
				rs.getRecord(1, highscores, 0);
			}
			catch (ArrayIndexOutOfBoundsException aioe)
			{
				return;
			}
			catch (InvalidRecordIDException iride)
			{
				//new record
				try
				{
				rs.addRecord(highscores, 0, highscores.length);
				return;
				}
				catch (RecordStoreFullException rsfe)
				{
				return;
				}
				catch (RecordStoreNotOpenException rsnoe)
				{
				return;
				}
				catch (RecordStoreException rse)
				{
				return;
				}
				}
			catch (RecordStoreNotOpenException rsnoe)
			{
				return;
			}
			catch (RecordStoreException rse)
			{
				return;
				}
			finally
			{
		   CloseFile();
			}

		   	}
		}

		public void SaveGame()
		{

		  if (OpenFile())
		  {
		  try
		  {
		  
		  rs.setRecord(1, highscores, 0, highscores.length);
		  }
		  catch (RecordStoreFullException rsfe)
		  {
			  return;
		  }
		  catch (InvalidRecordIDException iride)
		  {
		  return;
		  }
		  catch (RecordStoreNotOpenException rsnoe)
		  {
		   return;
		  }
		  catch (RecordStoreException rse)
		  {
		   return;
		  }
		  finally
		  {
		  CloseFile();
		  }
		   }
		}

		/**
		 * Checks if the string array is full, if the array is full then
		 * it creates a new array with size +5 and transfers the data stored in lineStr[] to temp[]
		 * ,sets the lineStr[] as null and assigns it the temp[] and tells JAVA to run the garbage 
		 * collector.
		 * @param lineCount
		 */
		public void checkLength(int lineCount) {
			if (lineCount==lineStr.length) {
				String temp[] = new String[lineStr.length+5];
				System.arraycopy(lineStr, 0, temp, 0, lineStr.length);
				lineStr = null;
				lineStr = temp;
				System.gc();
			}
		}

		/**
		 * Prints each non-null line whose y lies between top and the bottom limit
		 * (always 290), moving y down by the font height plus one per line and
		 * clearing every entry of the array.
		 * -------------------------------------------------------------------
		 * @param g
		 * @param top
		 * @param bottom
		 * @param f
		 * @param StrLine
		 * @param x
		 * @param y
		 * @param flag
		 * @return y after the last line
		 */
		public int printLines(Graphics g,int top,int bottom,Font f,String StrLine[],int x,int y,int flag) {
			int lineHeight = f.getHeight()+1;//height plus one
			
			System.out.println("j2="+lineHeight);
			for (int i=0;i<StrLine.length;i++) {
				System.out.println("i1="+StrLine.length);
				bottom=290;
				if (y>=top && y<bottom) {
					if (StrLine[i]!=null) {
						System.out.println("i1="+StrLine[i]);
					}
				}
				y+=lineHeight;//changing y coordinates
				StrLine[i]=null;//clear the entry for the next use
			}
			return y;
		}
}
