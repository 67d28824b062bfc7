/*
 * Runs the game's application lifecycle and its menu screens. startApp builds the game canvas and
 * shows a welcome canvas, set(1) builds the main menu, and commandAction turns each menu choice
 * into a game start, a sound toggle, a submenu or an information form. What the menu lists depends
 * on menuNo and on the countinous_flag and Load_flag flags, and addToMenu rebuilds it whenever one
 * of these changes, so item positions differ between states. The sound choice is stored as one
 * boolean in a record store. A set of MIDI players plays looping tracks chosen by a one-based
 * number.
 */
package Monster;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.Spacer;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Serves as the MIDlet and as the command listener for the menu, the game canvas, the name form
 * and the alert. The constructor stores the instance so getInstance can return it statically.
 */
public class MonsterCaves extends MIDlet implements CommandListener,Observer {

   
   TextField textfield;
     public boolean midletPaused = false;
    private Alert alertLanguage;
    /**
     * Which screen the menu logic is on: 1 is the main menu, 2 the sound ON/OFF list and 6 the
     * info list. It is set to 3, 4 or 5 while the Description, Help or About form is shown.
     */
    public int menuNo;
    /**
     * One form shared by Help, About and Description; each selection restyles it and replaces its
     * text before showing it.
     */
    DataForm frm = new DataForm("INFORMATION", MonsterCaves.this);
    WelcomeCanvas welcome;
    public AMenu menu;
    /**
     * Supplies the Help and Description texts, looked up by key through txt.get.
     */
    TextReader txt = new TextReader("/Game.txt");

    private Command backCommand;
    private Command cancelCommand;
    private Command exitCommand;
    private Command pauseCommand;
    private Command resumeCommand;
    private Command resetCommand;
    private Command okCommand;

    private Alert alert;

    private List listMenu;

    private Form formAbout;

    private StringItem stringItemHaveFun;

    private StringItem stringItemAuthor;

    private StringItem stringItemVersion;

    private Spacer spacer40;

    private Form formHelp;

    private StringItem strItemHelp;

    private Form formSettings;

    private Spacer spacer;

    private ChoiceGroup choiceLanguage;
    int size;
    /**
     * When set, the main menu starts with CONTINUE, and selecting it only unpauses the running
     * game; resumeMIDlet clears it.
     */
    boolean countinous_flag = false;
    boolean count_flag;
    /**
     * Adds LOAD GAME at the top of the main menu when countinous_flag is not set; either flag
     * shifts every later main-menu item down by one.
     */
    boolean Load_flag;
    Form form1;
        /**
         * Shared by all callers of log until clearLog replaces it.
         */
        private static StringBuffer logger = new StringBuffer();
   
    public static final String[] aboutText = {
        "",
        "",
        "Examplesoft",
        "",
        "",
        "",
        "http://www.examplesoft.example",

    };
    public static final Font largeFont = Font.getFont(Font.FACE_PROPORTIONAL,
            Font.STYLE_BOLD, Font.SIZE_LARGE);
    public static final Font mediumFont = Font.getFont(Font.FACE_PROPORTIONAL,
            Font.STYLE_BOLD, Font.SIZE_MEDIUM);
    public static final Font smallFont = Font.getFont(Font.FACE_PROPORTIONAL,
            Font.STYLE_PLAIN, Font.SIZE_SMALL);
    public TextField txtPlayerName;
    /**
     * Sound on or off; it is written to the record store on every change and checked by playSound
     * before anything plays.
     */
    public boolean midletsound;
    public byte[] arr;
    public byte[] arr1;
    public Game_Draw gcanvas;
    public boolean aboutflag;
    public int soundIndex;
    /**
     * MIDI resources under /sound/, addressed by a one-based number in playSound and stopSound, so
     * 1 maps to 0.mid and 5 to gallery.mid.
     */
    String[] player_name = {"0.mid", "1.mid", "2.mid", "3.mid", "gallery.mid"};
    /**
     * One Player slot per name, null until created and set back to null by stopSound.
     */
    Player[] player = new Player[player_name.length];
    int index;
    int optionSelector;
    boolean PlaySoundFlag = true;
    int width, height;
    short start = 32;
    int LEFT_COMMAND, RIGHT_COMMAND;
    int totalMenuItems = 34;
    public Display display;
    /**
     * Set by the constructor, so getInstance returns null before the MIDlet is constructed.
     */
    private static MonsterCaves instance;
    Image txt1 = null;
    
    /**
     * Creates the game canvas and routes its commands to commandAction; gcanvas must exist before
     * any menu action that starts or resumes a game.
     */
    public void initialize() {
   

     gcanvas = new Game_Draw(this);
        gcanvas.setCommandListener(this);
    }

    /**
     * Fixes the screen settings through setScreen before the welcome canvas is made current.
     */
    public void startMIDlet() {

        Display display = getDisplay();

        welcome = new WelcomeCanvas(MonsterCaves.this);

        setScreen(welcome);

         display.setCurrent(welcome);

    }

    /**
     * Clearing the flag removes CONTINUE the next time addToMenu builds the main menu.
     */
    public void resumeMIDlet() {
        countinous_flag = false;

    }

    public static void backLightOn() {

    }

    /**
     * With an alert, the alert is shown first and nextDisplayable follows once it is dismissed.
     */
    public void switchDisplayable(Alert alert, Displayable nextDisplayable) {
        Display display = getDisplay();
        if (alert == null) {
            display.setCurrent(nextDisplayable);
        } else {
            display.setCurrent(alert, nextDisplayable);
        }

    }

    /*
     * This commandAction method is call on all the commands event occurred.
     * (parameters - command which perform a action, on the displayable where this action is performed.)
     */
    public void commandAction(Command command, Displayable displayable) {
        // The OK command and the menu's own select command both act on the highlighted item.
        if (command == okCommand || command == menu.SELECT_COMMAND) {

            index = menu.getSelectedIndex();
            // This branch serves the main menu without a CONTINUE or LOAD GAME entry, so NEW GAME
            // is at 0, the sound toggle at 1, INFO at 2 and EXIT at 3.
            if (!countinous_flag && !Load_flag) {
                switch (menuNo) {
                    case 1:

                        switch (index) {
                            case 0:
                                menu.discardPlayer();
                                gcanvas.LoadLang();
                        
                                    if(gcanvas.HighestLev<1)
                                    gcanvas.LoadLang();
                               
                                // A new game starts from the first room: roomfrom 0, one door open
                                // and map 0, with the autopilot pointer reset after InitRoom.
                                gcanvas.roomfrom = 0;
                                gcanvas.LoopModeWanted=Game_Draw.GAME;
                                gcanvas.doorsopen = 1;
                                gcanvas.currentmap = 0;

                                gcanvas.InitRoom();
                                gcanvas.autopilotptr = 0;
                                display.setCurrent(gcanvas);
                                // Puts the highlight back on the first item, ready for the next
                                // visit to the menu.
                                menu.setSelectedIndex(0, true);
                                index = 0;

                                break;


                            case 1:
                               
                                // The flag flips before the menu is rebuilt, so the item reads
                                // SOUND OFF while sound is on and SOUND ON while it is off.
                                midletsound = !midletsound;

                                RecordStore recordstore = null;
                                ByteArrayOutputStream bytearrayoutputstream = null;
                                DataOutputStream dataoutputstream = null;
                                String s = "Digeebird";
                                try {
                                    bytearrayoutputstream = new ByteArrayOutputStream();
                                    dataoutputstream = new DataOutputStream(bytearrayoutputstream);
                                    try {

                                        // writeBoolean writes the flag as a single byte, so the
                                        // record is one byte long.
                                        dataoutputstream.writeBoolean(midletsound);
                                    } catch (Exception e) {
                                    }

                                    // the sound setting is kept as record 1
                                    byte record[] = bytearrayoutputstream.toByteArray();
                                    // The second argument creates the store if it does not exist
                                    // yet.
                                    recordstore = RecordStore.openRecordStore(s, true);
                                    System.out.println("total record : " + recordstore.getNumRecords());
                                    try {
                                    // The first write adds a record; each later write replaces it
                                    // in place, so toggling does not add records.
                                    if (recordstore.getNumRecords() == 0) {
                                        recordstore.addRecord(record, 0, record.length);
                                    } else {
                                        recordstore.setRecord(1, record, 0, record.length);
                                    }
                                    } finally {
                                    // The stream and the store are closed whether or not the write
                                    // succeeded, and errors while closing are ignored.
                                    try {
                                        bytearrayoutputstream.flush();
                                        bytearrayoutputstream.close();
                                        recordstore.closeRecordStore();
                                    } catch (Exception ex) {
                                    }
                                    }

                                    if (midletsound) {
                                        menu.playSound1(soundIndex);
                                        PlaySoundFlag = false;
                                    } else {
                                        menu.playSound1(soundIndex);
                                        PlaySoundFlag = false;
                                    }
                                    optionSelector = index;
                                    menu.setSelectedIndex(index, true);
                                    addToMenu();
                                } catch (RecordStoreException ex) {
                                    ex.printStackTrace();
                                }

                                break;

                            // INFO opens the info list (HELP, ABOUT US, SUMMARY) with its first
                            // item highlighted.
                            case 2:
                                menuNo = 6;
                                optionSelector = index;
                                menu.setSelectedIndex(0, true);
                                addToMenu();
                                break;


                            case 3:
                                exitMIDlet();
                                break;

                        }
                        break;
                    // Sound list: index 0 is ON and 1 is OFF. Either choice returns to the main
                    // menu and stores the choice the same way as the toggle.
                    case 2:
                        RecordStore recordstore = null;
                        ByteArrayOutputStream bytearrayoutputstream = null;
                        DataOutputStream dataoutputstream = null;
                        String s = "Digeebird";
                        try {
                            bytearrayoutputstream = new ByteArrayOutputStream();
                            dataoutputstream = new DataOutputStream(bytearrayoutputstream);
                            try {
                                System.out.println("3-midletsound===================" + midletsound);

                                switch (index) {
                                    case 0:
                                        menuNo = 1;
                                        // Gives optionSelector 1, the position of the sound toggle
                                        // in the plain main menu.
                                        optionSelector = 1 + index;
                                        menu.setSelectedIndex(1, true);
                                        addToMenu();
                                        midletsound = true;
                                        dataoutputstream.writeBoolean(true);
                                        menu.playSound1(soundIndex);
                                        
                                        break;

                                    case 1:
                                        menuNo = 1;
                                        optionSelector = index;
                                        menu.setSelectedIndex(1, true);
                                        addToMenu();
                                        // The track is stopped before the flag is cleared, and
                                        // false is then stored.
                                        menu.stopSound(soundIndex);
                                        midletsound = false;
                                        dataoutputstream.writeBoolean(false);
                                        break;

                                }
                            } catch (Exception ex) {
                            }

                            byte record[] = bytearrayoutputstream.toByteArray();
                            recordstore = RecordStore.openRecordStore(s, true);
                            System.out.println("total record : " + recordstore.getNumRecords());
                            try {
                            if (recordstore.getNumRecords() == 0) {
                                recordstore.addRecord(record, 0, record.length);
                            } else {
                                recordstore.setRecord(1, record, 0, record.length);
                            }
                            } finally {
                            try {
                                bytearrayoutputstream.flush();
                                bytearrayoutputstream.close();
                                recordstore.closeRecordStore();
                            } catch (Exception ex) {
                            }
                            }

                        } catch (RecordStoreException ex) {
                            ex.printStackTrace();
                        }
                        break;

                    // Each info item restyles the shared form with the same colours, sets menuNo
                    // to that form's screen number (4 Help, 5 About, 3 Description) and shows it.
                    case 6:
                        switch (index) {
                            case 0:

                                menuNo = 4;
                                frm.setBackgroundColor(0x10, 0x34, 0x44);
                                frm.setTitle("HELP", true);
                                frm.setForegroundColor(0xff, 0xff, 0xff);
                                frm.setMessage(txt.get("Help"));
                                frm.drawBack(true);
                                frm.draw_ok = false;
                                menu.setSelectedIndex(2, true);
                                display.setCurrent(frm);
                                // set(1) highlights the item at index, so the cursor returns to
                                // INFO, which is position 2 in this menu.
                                index = 2;

                                break;
                            case 1:

                                menuNo = 5;
                                frm.setBackgroundColor(0x10, 0x34, 0x44);
                                frm.setTitle("ABOUT US", true);
                                frm.setForegroundColor(0xff, 0xff, 0xff);
                                frm.setMessage("Developed by:\r" + "Examplesoft Studio Pvt. Ltd. Sampletown" + "\r" + "Application Name:\r" + "Monster Caves " + "\r" + "Version:\r" + "1.0");
                                frm.drawBack(true);
                                frm.draw_ok = false;
                                menu.setSelectedIndex(2, true);
                                display.setCurrent(frm);
                                index = 2;
                                break;
                            case 2:
                                menuNo = 3;
                                frm.setBackgroundColor(0x10, 0x34, 0x44);
                                frm.setTitle("Description", true);
                                frm.setForegroundColor(0xff, 0xff, 0xff);
                                // The SUMMARY item shows the text stored under the Description
                                // key.
                                frm.setMessage(txt.get("Description"));
                                frm.drawBack(true);
                                frm.draw_ok = false;
                                menu.setSelectedIndex(2, true);
                                display.setCurrent(frm);
                                index = 2;
                                break;
                        }
                        break;

                }
            } else {
                // This branch serves the main menu that starts with CONTINUE or LOAD GAME, so NEW
                // GAME is at 1, the sound toggle at 2, INFO at 3 and EXIT at 4.
                switch (menuNo) {
                    case 1:

                        switch (index) {
                            case 0:
                                menu.discardPlayer();

                                // Loading resumes at the highest level reached. With HighestLev 3,
                                // doorsopen becomes 3 and roomfrom 2, then initgame and InitRoom
                                // rebuild the game on map 0.
                                if (Load_flag && !countinous_flag) {
                                    if (gcanvas.HighestLev > 1) {
                                        gcanvas.LoadLang();
                                    }
                                    gcanvas.HighestLevShown = gcanvas.HighestLev;
                                    gcanvas.doorsopen = gcanvas.HighestLevShown;
                                    gcanvas.roomfrom = (gcanvas.HighestLevShown - 1);
                                    gcanvas.currentmap = 0;
                                    gcanvas.initgame();
                                    gcanvas.LoopModeWanted=Game_Draw.GAME;
                                    gcanvas.InitRoom();
                                    display.setCurrent(gcanvas);
                                    menu.setSelectedIndex(0, true);
                                    index = 0;

                                } else if (countinous_flag) {
                                    gcanvas.ispaused = false;
                                    gcanvas.LoopModeWanted=Game_Draw.GAME;
                                    display.setCurrent(gcanvas);
                                    menu.setSelectedIndex(0, true);
                                    index = 0;
                                }
                                break;

                            case 1:

                                menu.discardPlayer();

                                gcanvas.LoadLang();
                                if (gcanvas.HighestLev < 1)
                                    gcanvas.LoadLang();
                                gcanvas.roomfrom = 0;
                                gcanvas.LoopModeWanted=Game_Draw.GAME;
                                gcanvas.doorsopen = 1;
                                gcanvas.currentmap = 0;
                                gcanvas.InitRoom();
                                gcanvas.autopilotptr = 0;

                                display.setCurrent(gcanvas);

                                menu.setSelectedIndex(0, true);
                                index = 0;

                                break;


                            case 2:
                                

                                // Same toggle and storage as the plain main menu; only the item
                                // position differs.
                                midletsound = !midletsound;

                                RecordStore recordstore = null;
                                ByteArrayOutputStream bytearrayoutputstream = null;
                                DataOutputStream dataoutputstream = null;
                                String s = "Digeebird";
                                try {
                                    bytearrayoutputstream = new ByteArrayOutputStream();
                                    dataoutputstream = new DataOutputStream(bytearrayoutputstream);
                                    try {

                                        dataoutputstream.writeBoolean(midletsound);
                                    } catch (Exception e) {
                                    }

                                    byte record[] = bytearrayoutputstream.toByteArray();
                                    recordstore = RecordStore.openRecordStore(s, true);
                                    System.out.println("total record : " + recordstore.getNumRecords());
                                    try {
                                    if (recordstore.getNumRecords() == 0) {
                                        recordstore.addRecord(record, 0, record.length);
                                    } else {
                                        recordstore.setRecord(1, record, 0, record.length);
                                    }
                                    } finally {
                                    try {
                                        bytearrayoutputstream.flush();
                                        bytearrayoutputstream.close();
                                        recordstore.closeRecordStore();
                                    } catch (Exception ex) {
                                    }
                                    }

                                    if (midletsound) {
                                        menu.playSound1(menu.soundIndex);
                                        PlaySoundFlag = false;
                                    } else {
                                        menu.playSound1(menu.soundIndex);
                                        PlaySoundFlag = false;

                                    }
                                    optionSelector = index;
                                    menu.setSelectedIndex(index, true);
                                    addToMenu();
                                } catch (RecordStoreException ex) {
                                    ex.printStackTrace();
                                }
                                break;

                            case 3:
                                menuNo = 6;
                                optionSelector = index;
                                menu.setSelectedIndex(0, true);
                                addToMenu();
                                break;


                            case 4:
                                exitMIDlet();
                                break;

                        }
                        break;
                    // Sound list handled exactly as in the plain branch, because the shifted
                    // indices apply only to the main menu.
                    case 2:
                        RecordStore recordstore = null;
                        ByteArrayOutputStream bytearrayoutputstream = null;
                        DataOutputStream dataoutputstream = null;
                        String s = "Digeebird";
                        try {
                            bytearrayoutputstream = new ByteArrayOutputStream();
                            dataoutputstream = new DataOutputStream(bytearrayoutputstream);
                            try {

                                switch (index) {
                                    case 0:
                                        menuNo = 1;
                                        optionSelector = 1 + index;
                                        menu.setSelectedIndex(1, true);
                                        addToMenu();
                                        midletsound = true;
                                        dataoutputstream.writeBoolean(true);
                                        menu.playSound1(soundIndex);
                                        break;

                                    case 1:
                                        menuNo = 1;
                                        optionSelector = index;
                                        menu.setSelectedIndex(1, true);
                                        addToMenu();
                                        menu.stopSound(soundIndex);
                                        midletsound = false;
                                        dataoutputstream.writeBoolean(false);
                                        break;

                                }
                            } catch (Exception ex) {
                            }

                            byte record[] = bytearrayoutputstream.toByteArray();
                            recordstore = RecordStore.openRecordStore(s, true);
                            System.out.println("total record : " + recordstore.getNumRecords());
                            try {
                            if (recordstore.getNumRecords() == 0) {
                                recordstore.addRecord(record, 0, record.length);
                            } else {
                                recordstore.setRecord(1, record, 0, record.length);
                            }
                            } finally {
                            try {
                                bytearrayoutputstream.flush();
                                bytearrayoutputstream.close();
                                recordstore.closeRecordStore();
                            } catch (Exception ex) {
                            }
                            }

                        } catch (RecordStoreException ex) {
                            ex.printStackTrace();
                        }
                        break;
                    case 6:
                        switch (index) {
                            case 0:

                                menuNo = 4;
                                frm.setBackgroundColor(0x10, 0x34, 0x44);
                                frm.setTitle("HELP", true);
                                frm.setForegroundColor(0xff, 0xff, 0xff);
                                frm.setMessage(txt.get("Help"));
                                frm.drawBack(true);
                                frm.draw_ok = false;
                                menu.setSelectedIndex(2, true);
                                display.setCurrent(frm);
                                // INFO sits at position 3 in this menu, so index 3 makes set(1)
                                // highlight it on return.
                                index = 3;

                                break;
                            case 1:

                                menuNo = 5;
                                frm.setBackgroundColor(0x10, 0x34, 0x44);
                                frm.setTitle("ABOUT US", true);
                                frm.setForegroundColor(0xff, 0xff, 0xff);
                                frm.setMessage("Developed by:\r" + "Examplesoft Studio Pvt. Ltd. Sampletown" + "\r" + "Application Name:\r" + "Monster Caves " + "\r" + "Version:\r" + "1.0");
                                frm.drawBack(true);
                                frm.draw_ok = false;
                                menu.setSelectedIndex(2, true);
                                display.setCurrent(frm);
                                index = 3;
                                break;
                            case 2:
                                menuNo = 3;
                                frm.setBackgroundColor(0x10, 0x34, 0x44);
                                frm.setTitle("Description", true);
                                frm.setForegroundColor(0xff, 0xff, 0xff);
                                frm.setMessage(txt.get("Description"));
                                frm.drawBack(true);
                                frm.draw_ok = false;
                                menu.setSelectedIndex(2, true);
                                display.setCurrent(frm);
                                index = 3;
                                break;
                        }
                        break;

                }
            }
        } else if (command == exitCommand) {
            // Closes the app directly from the main menu's Exit command.
            destroyApp(true);
            notifyDestroyed();
        } else if (command == backCommand) {
            // Back is handled only on the main menu and its two lists, and always rebuilds the
            // main menu through set(1).
            if (menuNo == 1 || menuNo == 2 || menuNo == 6) {
                set(1);
            }

        } else if (command == resetCommand) {
            // An empty name brings up an alert that stays until dismissed; a name that is not
            // empty leaves this handler without any action.
            if (textfield.getString().length() == 0) {
                alert = new Alert("sorry for intrruption", "please enter your name!", null, null);
                alert.setTimeout(Alert.FOREVER);

                display.setCurrent(alert);

            }

        }
    }

    /**
     * Rebuilds the menu's items and commands for the current menuNo. Any value other than 1, 2 or
     * 6 leaves the menu empty, because it is cleared first.
     */
    public void addToMenu() {
        menu.deleteAll();
        if (menuNo == 1) {
            size = menu.size();
            menu.deleteAll();
            try {


                // At most one of CONTINUE and LOAD GAME is listed, since LOAD GAME also requires
                // countinous_flag to be clear.
                if (countinous_flag) {
                    menu.append("CONTINUE");
                }
                if (Load_flag && !countinous_flag) {
                    menu.append("LOAD GAME");
                }
                menu.append("NEW GAME");
                // The label names the action the toggle will take, not the current state.
                if (midletsound) {

                    menu.append("SOUND OFF");

                } else {
                    menu.append("SOUND ON");

                }
                menu.append("INFO");

                menu.append("EXIT");

                // The main menu gets Exit on its second soft key, while the two lists get Back.
                menu.addCommand(getOkCommand(), 0);
                menu.addCommand(getExitCommand(), 1);
                menu.setCommandListener(this);

            } catch (Exception ex) {
                System.out.println("we are in getListmenu in midlet");
            }
        } else if (menuNo == 2) {
            size = menu.size();
            menu.deleteAll();
            try {

                menu.append("ON");
                menu.append("OFF");

                menu.addCommand(getOkCommand(), 0);
                menu.addCommand(getBackCommand(), 1);
                menu.setCommandListener(this);

            } catch (Exception ex) {
            }
        } else if (menuNo == 6) {
            size = menu.size();
            menu.deleteAll();
            try {

                menu.append("HELP");
                menu.append("ABOUT US");
                menu.append("SUMMARY");

                menu.addCommand(getOkCommand(), 0);
                menu.addCommand(getBackCommand(), 1);
                menu.setCommandListener(this);

            } catch (Exception ex) {
            }

        }
    }

    /*
     * This deleteAll method is used for deleting All the elements of the menu
     */
    public void deleteAll() {
        // Deleting index 0 once per original element empties the menu, because each delete shifts
        // the remaining items down.
        int size = menu.size();
        for (int i = 0; i < size; i++) {
            menu.delete(0);
        }
    }

    /**
     * Builds the help form once with a localized title and text, then returns the cached form.
     */
    public Form getFormHelp() {
        if (formHelp == null) {
            formHelp = new Form(LocalizationSupport.getMessage("MAIN_MENU_HELP"), new Item[]{getStrItemHelp()});
            formHelp.addCommand(getBackCommand());
            formHelp.setCommandListener(this);
        }
        return formHelp;
    }

    public StringItem getStrItemHelp() {
        if (strItemHelp == null) {
            strItemHelp = new StringItem("", LocalizationSupport.getMessage("HELP"));
        }
        return strItemHelp;
    }



    /**
     * Each command is created once and cached, so the identity checks in commandAction match the
     * objects placed on screens.
     */
    public Command getOkCommand() {
        if (okCommand == null) {
            okCommand = new Command(LocalizationSupport.getMessage("COMMAND_OK"), Command.OK, 1);
        }
        return okCommand;
    }

    public Command getBackCommand() {
        if (backCommand == null) {
            backCommand = new Command(LocalizationSupport.getMessage("COMMAND_BACK"), Command.BACK, 0);
        }
        return backCommand;
    }

    public Command getExitCommand() {
        if (exitCommand == null) {
            exitCommand = new Command(LocalizationSupport.getMessage("COMMAND_EXIT"), Command.EXIT, 1);
        }
        return exitCommand;
    }

    /**
     * Carries the same OK label as okCommand but is a separate object, so commandAction can tell
     * the name form's confirmation apart from menu selection.
     */
    public Command getResetCommand() {
        if (resetCommand == null) {
            resetCommand = new Command(LocalizationSupport.getMessage("COMMAND_OK"), Command.OK, 1);
        }
        return resetCommand;
    }

    /**
     * Returns an initiliazed instance of alert component.
     * @return the initialized component instance
     */
    public Alert getAlert() {
        // Built once with an OK command routed back to commandAction, and it stays on screen until
        // dismissed.
        if (alert == null) {
            alert = new Alert(" !!! ", "Are you sure to reset the high scores?", null, null);
            alert.addCommand(getOkCommand());
            alert.setCommandListener(this);
            alert.setTimeout(Alert.FOREVER);
        }
        return alert;
    }

    /**
     * Sets full screen mode and fixes the layout size at 128 by 160 and the soft keys at codes -6
     * (left) and -7 (right); these are constants, not read from the canvas.
     */
    public void setScreen(Canvas canvas) {
        canvas.setFullScreenMode(true);
        width = 128;
        height = 160;
        LEFT_COMMAND = -6;
        RIGHT_COMMAND = -7;

    }

    public Display getDisplay() {
        return Display.getDisplay(this);
    }

    /*
     * This exitMIDlet method is use for exit the MIDlet
     */
    public void exitMIDlet() {
        // Clears the current displayable, then runs destroyApp and signals the platform that the
        // MIDlet has ended.
        switchDisplayable(null, null);
        destroyApp(true);
        notifyDestroyed();
    }

    /*
     * In This set method we set our displayable on the basis of given parameter. 
     * call this method according to the displayable to set it.
     */
    int curWindow;

    /**
     * Only window 1 is handled. It creates the menu on first use, switches to the main menu,
     * rebuilds it and restores the highlight from index. curWindow holds the zero-based number, so
     * window 1 gives 0.
     */
    public void set(int window) {
        curWindow = window - 1;
        if (window == 1) {
            if (menu == null) {
                menu = new AMenu(MonsterCaves.this, MonsterCaves.this, null, null);
            }
            menuNo = 1;

            addToMenu();

            menu.setSelectedIndex(index, true);
            getDisplay().setCurrent(menu);
        }
    }

    /*
     * The startApp method is to start the MIDlet*/
    public void startApp() {

        // The first start builds the canvas and shows the welcome screen. A start after pauseApp
        // only runs resumeMIDlet and keeps the existing screens.
        if (midletPaused) {
            resumeMIDlet();
        } else {
            initialize();
            startMIDlet();
        }
        midletPaused = false;
    }

    /*
     * The pauseApp method is to pause the MIDlet*/
    public void pauseApp() {
        midletPaused = true;
    }

    /*
     * The destroyApp method is handle to destroy the MIDlet*/
    public void destroyApp(boolean unconditional) {
    }

    /**
     * Builds a new form on each call with a text field of up to 32 characters and no input
     * constraint, and shows it. The field is returned so the caller can read the name after the OK
     * command.
     */
    public TextField playerName() {
        try {
            form1 = new Form("Enter your name");
            form1.append("Enter Your Name ");
            this.textfield = new TextField("", "", 32, 0);
            form1.append(this.textfield);
            form1.addCommand(getResetCommand());
            display.setCurrent(form1);
            form1.setCommandListener(this);
        } catch (Exception ex) {
            System.out.println("player name in midlet");

        }
        return this.textfield;
    }

    public static MonsterCaves getInstance() {
        return instance;
    }

    /**
     * Prepares the font, records the instance for getInstance and loads the /r1.png image. If the
     * load fails, a message is printed and txt1 stays null.
     */
    public MonsterCaves() {
        super();

        SFont.initFont();
        instance = this;

        display = Display.getDisplay(this);
        try {

            txt1 = Image.createImage("/r1.png");

        } catch (Exception ex) {
            System.out.println("error txt image in puyo midlet");
        }
    }
     /**
      * Prints the message and also appends it with a newline to the shared buffer.
      */
     public static void log(String message)
    {
        System.out.println(message);
        logger.append(message).append('\n');
    }
    public static void clearLog()
    {
        // Replaces the buffer, so getLogContents then returns only messages logged after this
        // call.
        logger = new StringBuffer();
    }

    public static String getLogContents()
    {
        return logger.toString();
    }

    public boolean notifyScore(int i, byte b) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Creates a MIDI player for every resource in order. An exception ends the loop, leaving the
     * remaining slots as they were.
     */
    void createSound() {
        try {
            for (int i = 0; i < this.player.length; i++) {
                this.player[i] = Manager.createPlayer(new DataInputStream(this.getClass().getResourceAsStream("/sound/" + this.player_name[i])), "audio/midi");
            }
        } catch (Exception ie) {
            ie.printStackTrace();
        }
    }

    /**
     * Frees only the slot mid_txt - 1 and sets it to null so playSound will create it again. A
     * number outside 1 to 5 matches no slot and does nothing.
     */
    public void stopSound(int mid_txt) {
        try {
            for (int j = 0; j < this.player.length; j++) {
                if ((mid_txt - 1) == j && this.player[j] != null) {
                    this.player[j].deallocate();
                    this.player[j].stop();
                    this.player[j].close();
                    this.player[j] = null;
                }

            }
        } catch (Exception e) {
        }
    }

    /**
     * Does nothing while sound is off. Otherwise it stops every other existing player without
     * discarding it, creates, realizes and prefetches the requested player if its slot is empty,
     * and starts it looping without end unless it is already playing. A number outside 1 to 5,
     * such as 0, indexes outside the array, and the catch only prints the error.
     */
    public void playSound(int mid_txt) {
        if (midletsound) {
            try {
                for (int j = 0; j < player.length; j++) {
                    if ((mid_txt - 1) != j && player[j] != null) {
                        player[j].deallocate();
                        player[j].stop();
                    }
                }
                if (player[mid_txt - 1] == null) {
                    this.player[mid_txt - 1] = Manager.createPlayer(new DataInputStream(this.getClass().getResourceAsStream("/sound/" + this.player_name[mid_txt - 1])), "audio/midi");
                    this.player[mid_txt - 1].realize();
                    this.player[mid_txt - 1].prefetch();

                }
                // A player already in the STARTED state is left alone, so calling again for the
                // track that is playing does not restart it.
                int state = this.player[mid_txt - 1].getState();
                if (state == Player.STARTED) {
                } else {
                    if (player[mid_txt - 1] == null) {
                        this.player[mid_txt - 1] = Manager.createPlayer(new DataInputStream(this.getClass().getResourceAsStream("/sound/" + this.player_name[mid_txt - 1])), "audio/midi");
                    }
                    // A loop count of -1 makes the track repeat until it is stopped.
                    this.player[mid_txt - 1].setLoopCount(-1);
                    this.player[mid_txt - 1].start();
                }
            } catch (Exception e) {
                System.out.println("play sound " + e);
            }
        }
    }
}
