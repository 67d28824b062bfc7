package Monster;
import javax.microedition.lcdui.Canvas;

public class Game_Draw  extends Canvas   
{

    // ====================================================
    // Globals
    // ====================================================
    int bgtileSIZ = 13;

    public int key_fire = 0;
   
    public int LoopModeWanted = 10;
    public int FirstFrame = 1;
    public int MenuTimer;
    public int Debounce;
    public int Score;
       int n; 
    private int ScnHeight;
    
    byte[] bgrlayer = new byte[32*32];
    byte[] collayer = new byte[32*26]; // bit6-7 - free for any use
    
    int Lives;
       
    int[] enemyx = new int[90];
    int[] enemyy = new int[90];
    byte[] enemytype = new byte[91];
    byte[] enemydir = new byte[90];
    int[] enemydata1 = new int[90];
    int[] enemydata2 = new int[90];
    
    int[] enemyorder = new int[91];

    int currentmap;
    int gamecomplete = 0;
   
    int offset;
    
    int ScrollText;
    
    int DownAllowed;
    int d;
    
    int casperfloat;
    int spelltype;
    int followmode;
    int controlled;
    int type;
    int wendycarry;
    int scrolltimer;
    int scrolltimer2;
    int scrolldraw;
    int AfterSpeechAction;
    
    byte[] bubbleswho = new byte[20];
    byte[] bubblestxt = new byte[20];
    
    int speeches;       
    
    int gfxval;
    int colval;
    int realcol;
    
    int colposx;
    int colposy;
    
    private int[] hubdoors = {17,14,12,11,10,9,5,13,6,7,15,3,4,1,2,8,16};
    int roomfrom;
    
    byte[] moverx = new byte[40];
    byte[] movery = new byte[40];
    byte[] moverdir = new byte[40];
    byte[] moversafex = new byte[3];
    byte[] moversafey = new byte[3];
    byte[] moverfollowx = new byte[3];
    byte[] moverfollowy = new byte[3];
    byte[] moverleg = new byte[40];
    byte[] moverprops = new byte[40];
    
    int doornum;
    int doorsopen;
    
    int newroomwanted;
    int unlocksaid;
    
    private boolean sound01 = true;

    void testcarry(int m, int xo, int yo) {
         if (m > 2) return; // dont support multipule spirts yet
         if (spelltype != 4) return; // only link when casting spell 4
         if (moverx[m] + xo != moverx[1-m]) return; // not there
         if (movery[m] + yo != movery[1-m]) return;
         
         colval = 0; // allow carrying to happen
         wendycarry = 1;
    }  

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
    
    void removesprite(int t) {
        for (int n = 0; n < 90; n++) {  
            if (enemytype[n] != t) continue;
               
            // delete sprite
            enemytype[n] = (byte)-1;
            enemyorder[n] = 99999;
        }
        
    } 
    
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
    
    
    void markspot(int x, int y) { // marks spot as dont spawn anyone on
        int n = x + (y<<5); collayer[n] = (byte) (collayer[n] | 64);
    }

    private void ProcessScroll() {
    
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
                      
                     if ((ScrollText == 94) || (ScrollText == 97) || (ScrollText == 104)) LoopModeWanted = 2;
                     else {
                         ScrollText++; scrolldraw = 0; offset = 0; DownAllowed = -1; Debounce = 10; MenuTimer = 120;
                     }
                  } else { sound01 = true; LoopModeWanted = 1; }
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
         
         LoopModeWanted = 5; speeches = 0;         
    }


    void Bubble(int who, int txt) {
         
         bubbleswho[speeches] = (byte) who;
         bubblestxt[speeches] = (byte) txt;
         
         speeches++;         
    }    
    
    private void ProcessSpeech() {

         if (FirstFrame == 1) {
           scrolltimer = 0; scrolltimer2 = 0; scrolldraw = (int) (ScnHeight-210); FirstFrame = 0; moverleg[0] = 2;
         }

         if (scrolltimer < 112){
           scrolltimer += 8;
           if (scrolltimer2 < 88) { scrolltimer2 += 8; }
         } else {
           if (scrolldraw < 200) scrolldraw+=2;

           if (key_fire == 1) {   
              if (speeches == 1) {
                 LoopModeWanted = 1;
                 
                 if (AfterSpeechAction == 1) {
                    // choice, next screen
                    sound01 = true;
                    newroomwanted = 0;
                    LoopModeWanted = 6;        
                 }
                 
              } else {

                for (int n = 0; n < 19; n++) {
                   bubbleswho[n] = bubbleswho[n+1]; bubblestxt[n] = bubblestxt[n+1];
                }

                // handle reset mode for map0
                if (bubblestxt[0] == 47) {
                   undoallspells();

                   bgrlayer[3] = (byte)12; bgrlayer[3+1*32] = (byte)13;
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
       for (int n = 0; n < 90; n++) {  
            if (enemytype[n] != -1) continue;  
            enemyx[n] = x*bgtileSIZ; enemyy[n] = y*bgtileSIZ;
            enemytype[n] = (byte)type; enemydir[n] = 0; enemydata1[n] = data; enemydata2[n] = 0;
            enemyorder[n] = y*bgtileSIZ;
            return;
        }
        System.out.println("need MAXSPRITES to be bigger");
    }

    public void addinvisisprite(int x, int y, int type, int data) {
       for (int n = 0; n < 90; n++) {  
            if (enemytype[n] != -1) continue;  
            enemyx[n] = x*bgtileSIZ; enemyy[n] = y*bgtileSIZ;
            enemytype[n] = (byte)type; enemydir[n] = 0; enemydata1[n] = data; enemydata2[n] = 0;
            enemyorder[n] = 9999;
            return;
        }
        System.out.println("need MAXSPRITES to be bigger");
    }
    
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

    void initgame() {
         unlocksaid = 0; Score = 0; Lives = 3;
    }
}
