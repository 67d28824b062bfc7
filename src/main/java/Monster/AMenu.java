/*
 * A full-screen menu canvas: labels are appended into a fixed array, moved through with keys or
 * touch, and drawn as text rows over a background image with soft-key images at the bottom.
 * Choosing an item does not fire at once; it starts a three-frame monster sprite walking right
 * along the selected row, and the SELECT_COMMAND goes to the parent listener once the sprite
 * passes the screen width. A background thread repaints every 100 ms while the canvas is shown,
 * and that repaint drives the walk. Layout depends on the midlet's menuNo, countinous_flag and
 * Load_flag, and a looping MIDI player runs while the canvas is visible.
 */
package Monster;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

public class AMenu extends Canvas implements Runnable {
	WelcomeCanvas welcome;
    MonsterCaves midlet;
    /**
     * Repaint thread; run() loops only while this field still refers to the running thread.
     */
    Thread main_thread1;
    /**
     * Set by showNotify and cleared by hideNotify; it chooses between the 100 ms repaint tick and
     * an untimed wait.
     */
    private boolean threadFlag1;
    
    /**
     * maxx and maxy are copied from the midlet in the main constructor; maxitem is the capacity of
     * the items array.
     */
    public int maxx,maxy,maxitem=30;
    /**
     * count starts at 1, so the first append fills slot 1. curStart is added to the row computed
     * from a touch.
     */
    int count=1,currentSelect=1,curStart=0,anchor=20;
    /**
     * This initializer runs while maxy is still 0, so displacing starts at 0 and rows are spaced
     * by strgap alone.
     */
    public int displacing=maxy/5;
    /**
     * starty1 is the top of the main-menu rows. gap is the row pitch used by touch mapping and
     * sprite placement.
     */
    public  int starty1=45,starty11=60,setmenuItem=16,button=10,menutxtINCy=3;
    int button_x=17,gap=20,buttonHeight=10,buttonHeight1=5,leftButtonWidth=90;
    int rightButtonWidth=90,bottomY=20,submenuY=65,starty12=87,submenuY1=0,
    strgap=10,hg3=40;
    public int monsterpozX=10,monsterpozX1=10,menumonsterY=0,monsterWDT=20,monsterHGT=18;
    int fontHGT=22,cornerXgreter=180,cornerXless=60,cornerY=260,menuX=35;
    	
    
    
    public Player bgPlayer;
    Image bg,button_sel,button_unsel;
    public Image selectbtn=null,backbtn=null,exitbtn=null;
    boolean tmp;
    public boolean temp = false;
    
    public Player mp2;
	public int soundIndex;
	private Game_Draw gcanvas=new Game_Draw(this);
	
	/**
	 * monsterflag true means the sprite is walking toward the right edge. updwnflag false locks
	 * navigation until the selection has fired.
	 */
	public boolean monsterflag,updwnflag=true;
	private Image monster=null;
	/**
	 * Current sprite frame, cycling 0, 1, 2; it selects the source column in the sprite strip.
	 */
	private int tempv=0;
	int x1,y1;
	/**
	 * pressFlag is set on press and consumed on release, so one tap selects at most once.
	 */
	boolean pressFlag,dragFlag,showPlaySoundFlag;
	
	/**
	 * Receives soft-key commands and the final SELECT_COMMAND. It is set only by the main
	 * constructor.
	 */
	CommandListener parent;
	String title;
	
	Command leftcmd,rightcmd,SELECT_COMMAND=List.SELECT_COMMAND;
	Font font=Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_SMALL);
	
	
	
	
	
	
	   
/**
 * Reloaded on every showNotify because hideNotify drops bg; a failed load only prints a message.
 */
public void loadImage() {
	try { 	
		bg = Image.createImage("/menuback.jpg");
		monster=Image.createImage("/monster.png");
		   
    } catch (Exception e) {
    	System.out.println("AMenu canvas error in there    22................4444444.");
    }
}

	/**
	 * Only bg and the button images are released; the monster sprite and the soft-key images stay
	 * loaded.
	 */
	public void nullImage() {
		   
	    bg = null;
	    button_sel = null;
	    button_unsel= null;
	    
	    System.gc();
   }

	/**
	 * Both switches run for every key, so a code can act once as a game action and once as a raw
	 * code.
	 */
	public void keyPressed(int keyCode) {
		switch (getGameAction(keyCode))
		{ 
			case UP:{
				if(updwnflag){
				// Java's % keeps the sign of the dividend, so count is added before the second
				// modulo. With count 4 and currentSelect 0: (-1 % 4 + 4) % 4 = 3, wrapping to the
				// last row.
				currentSelect = ((currentSelect - 1) % count + count) % count;
				}
				repaint();
				break;
			}
			case LEFT:{
				repaint();
				break;
			}
			case RIGHT:{
				repaint();
				break;
			}
			case DOWN:{
				if(updwnflag){
				// Wraps from count-1 back to 0.
				currentSelect = (currentSelect + 1) % count;
				}
				repaint();
				break;
			}
			case FIRE:{
				// the selection runs once the monster has walked off screen
				updwnflag=false;
				monsterflag=true;
				break;
			}		
		}
		switch(keyCode)
		{
			// Right soft key: the right command goes to the parent straight away.
			case -7:
				if (rightcmd != null)
					parent.commandAction(rightcmd, this);
			break;

			// Left soft key: starts the sprite walk, but only when a left command is set; the
			// selection then fires when the walk ends.
			case -6:
				if (leftcmd != null)
					monsterflag=true;
			break;

		}
}  
	  /**
	   * Holding a key repeats navigation through keyPressed.
	   */
	  public void keyRepeated(int keyCode)
	  {
		    keyPressed(keyCode);
	  }
	    
	/**
	 * Taps in the bottom corners stand in for the soft keys: x below 60 and y above 260 gives -6;
	 * x above 180 and y above 260 gives -7.
	 */
	public void pointerPressed(int x, int y) {
		x1=x;y1=y;
		pressFlag=true;
		if((x>0)&&(x<cornerXless)&&(y>cornerY)){
				keyPressed(-6);
		}
		if((x>cornerXgreter)&&(y>cornerY)){
		keyPressed(-7);
	    }
	}  
	  /**
	   * Turns the release height into a row index and selects it through the left soft-key path.
	   * Submenus (menuNo 2 or 6) count rows from submenuY: y0 = 110 gives (110-65)/20 = 2. The
	   * main menu counts from starty1+gap when neither midlet flag is set, and from starty1
	   * otherwise, to match where paint draws the rows.
	   */
	  public void pointerReleased(int x0, int y0) {
	    	
	    	if (!midlet.countinous_flag && !midlet.Load_flag) {
				
				if(midlet.menuNo==6 || midlet.menuNo==2){
					if(pressFlag&&(y0>submenuY)&&(y0<maxy-submenuY1)&&updwnflag){
						pressFlag=false;
						int totalY = y0 - submenuY;
					    int k=(totalY/gap);
					    currentSelect=curStart+k;
					    keyPressed(-6);
					}
				}
				else{
					if(pressFlag&&(y0>starty1)&&(y0<maxy-buttonHeight1)&&updwnflag){
						pressFlag=false;
						int totalY = y0 - (starty1+gap);
					    int k=(totalY/gap);
					    currentSelect=curStart+k;
					    keyPressed(-6);
					}
				}
	    	}
			else {
				if (midlet.menuNo == 6 || midlet.menuNo == 2) {
					if (pressFlag && (y0 > submenuY)
							&& (y0 < maxy - submenuY1) && updwnflag) {
						pressFlag = false;
						int totalY = y0 - submenuY;
						int k = (totalY / gap);
						currentSelect = curStart + k;
						keyPressed(-6);
					}
				} else {
					if (pressFlag && (y0 > starty1)
							&& (y0 < maxy - buttonHeight1) && updwnflag) {
						pressFlag = false;
						int totalY = y0 - (starty1);
						int k = (totalY / gap);
						currentSelect = curStart + k;
						keyPressed(-6);
					}
				}
			}
	}
	 
 
  
	/**
	 * Starts the repaint thread before maxx and maxy are set. That thread blocks in wait() until
	 * showNotify sets threadFlag1. The title comes from setTitle, not from this parameter.
	 */
	public AMenu(MonsterCaves midlet,CommandListener parent,String title, Image backImage){
		try{
    	
			
		 	this.midlet = midlet;
    	
		   	this.parent=parent;
	    	setFullScreenMode(true);
    	main_thread1 = new Thread(this);
		main_thread1.start();
		midlet.setScreen(this);
    	maxx=midlet.width;
    	maxy=midlet.height;
		} catch (Exception e) {
			System.out.println("amenu constract");
		}
	}
	/**
	 * Stores only the game canvas. midlet and parent stay null here, so painting and input need
	 * the other constructor.
	 */
	public AMenu(Game_Draw gcanvas){
		this.gcanvas=gcanvas;
		}
	/**
	 * Loads the soft-key images on first use, then draws in layers: background, soft keys, item
	 * labels, and last the sprite. monstermove sits outside the try, so the walk keeps going even
	 * if label drawing throws.
	 */
	public void paint(Graphics g) {
		MonsterCaves.backLightOn();
		int k=0;
		try {
			
			if (selectbtn == null)
				selectbtn = Image.createImage("/select.png");
			if (exitbtn == null)
				exitbtn = Image.createImage("/exit.png");
			if (backbtn == null)
				backbtn = Image.createImage("/back.png");
			
			g.drawImage(bg, 0, 0, anchor);
			drawMenu1(g);
			
						
			if (title != null) {
				midlet.start = (short) ((maxx - (title.length() * 9)) / 4);
				g.setClip(0, 0, maxx, maxy);
				
	
			}
			
			g.setFont(font);
			g.setColor(255, 255, 255);
			// This branch runs only for a negative count.
			if (count < 0) {
				g.drawString("No Data", ((maxx - g.getFont().stringWidth(title)) / 2) + 1, ((maxy - strgap) / 2) + 1, anchor);
				
			} else {
				
				int showstart, showend;
				// Decides whether every row fits, using width and row pitch. With maxx 240, strgap
				// 10 and displacing 0, the test is 215/(count*10) <= 0, which holds from count 22
				// on. The window is then 22 rows long, starting at count-22 but clamped between 0
				// and currentSelect. With count 0 the division throws and no labels are drawn.
				if (((maxx - (2 * strgap) - 5) / (count * (strgap + displacing))) <= 0) {
					showstart= count - ((maxx - strgap - 5) / (strgap + displacing));
					showstart = showstart < 0 ? 0 : showstart;
					showstart = showstart > currentSelect ? currentSelect : showstart;
					showend = showstart + (maxx - strgap - 5) / (strgap + displacing);
				} else {
					showstart= 0;
					showend = count;
				}
			
				if (!midlet.countinous_flag && !midlet.Load_flag) {
					if(midlet.menuNo==2||midlet.menuNo==6){
						// k rises by 2 per row, so rows are 2*(strgap+displacing) apart. That is
						// 20 pixels when displacing is 0, the same as gap used for touch and
						// sprite placement.
						for (int i = showstart; i < showend; i++) {
							if (currentSelect == i) {
								midlet.start=(short)((maxx-(items[i].label.length()*6))/2);
								SFont.drawString(g, items[i].label,menuX,submenuY+menutxtINCy+(k*(strgap + displacing)),20,fontHGT,2);
								g.setClip(0, 0, maxx, maxy);
								
							} else {
								midlet.start=(short)((maxx-(items[i].label.length()*6))/2);
								SFont.drawString(g,items[i].label,menuX,submenuY+menutxtINCy+(k*(strgap+displacing)),20,fontHGT,1);
							}
							k+=2;
						}
					}
					else{
					// Main-menu rows begin one gap below starty1 in this mode. The sprite's y adds
					// the same extra gap.
					for (int i = showstart; i < showend; i++) {
						if (currentSelect == i) {
							midlet.start=(short)((maxx-(items[i].label.length()*6))/2);
							SFont.drawString(g, items[i].label,menuX,starty1+gap+menutxtINCy+(k*(strgap + displacing)),20,fontHGT,2);
							g.setClip(0, 0, maxx, maxy);
							
						} else {
							SFont.drawString(g,items[i].label,menuX,starty1+gap+menutxtINCy+(k*(strgap + displacing)),0,fontHGT,1);
						}
						midlet.start=0;
						
									k += 2;
						}
					}
				} 
				else {
					if(midlet.menuNo==2||midlet.menuNo==6){
						for (int i = showstart; i < showend; i++) {
							if (currentSelect == i) {
								midlet.start=(short)((maxx-(items[i].label.length()*6))/2);
								SFont.drawString(g, items[i].label,menuX,submenuY+menutxtINCy+(k*(strgap + displacing)),20,fontHGT,2);
								g.setClip(0, 0, maxx, maxy);
								
							} else {
								midlet.start=(short)((maxx-(items[i].label.length()*6))/2);
								SFont.drawString(g,items[i].label,menuX,submenuY+menutxtINCy+(k*(strgap + displacing)),20,fontHGT,1);
							}
							k+=2;
						}
					}
				else{
				// In this mode the rows begin at starty1 itself, matching the pointer mapping and
				// sprite row of the same mode.
				for (int i = showstart; i < showend; i++) {
					if (currentSelect == i) {
						midlet.start=(short)((maxx-(items[i].label.length()*6))/2);
						SFont.drawString(g, items[i].label,menuX,starty1+menutxtINCy+(k*(strgap + displacing)),20,fontHGT,2);
						g.setClip(0, 0, maxx, maxy);
						
					} else {
						midlet.start=(short)((maxx-(items[i].label.length()*6))/2);
						SFont.drawString(g,items[i].label,menuX,starty1+menutxtINCy+(k*(strgap + displacing)),20,fontHGT,1);
					}
					midlet.start=0;
								k += 2;
					}
			  }
			}
			}
			} catch (Exception e) {
				e.printStackTrace();
		}
		monstermove(g);
	}
    
/**
 * Both branches draw the same thing. Soft-key images appear only for menuNo 1 (select/exit) and
 * menuNo 6 (select/back), anchored to the bottom corners.
 */
public void drawMenu1(Graphics g) {
        
		if (!midlet.countinous_flag && !midlet.Load_flag) {
				
			if(midlet.menuNo==1){
				g.drawImage(selectbtn,0,midlet.height,Graphics.BOTTOM|Graphics.LEFT);
				g.drawImage(exitbtn,midlet.width,midlet.height,Graphics.BOTTOM|Graphics.RIGHT);
			}
        
			if(midlet.menuNo==6){
				g.drawImage(selectbtn,0,midlet.height,Graphics.BOTTOM|Graphics.LEFT);
				g.drawImage(backbtn,midlet.width,midlet.height,Graphics.BOTTOM|Graphics.RIGHT);
			}
		}
			
        else{
        	if(midlet.menuNo==1){
				g.drawImage(selectbtn,0,midlet.height,Graphics.BOTTOM|Graphics.LEFT);
				g.drawImage(exitbtn,midlet.width,midlet.height,Graphics.BOTTOM|Graphics.RIGHT);
			}
        
        	if(midlet.menuNo==6){
				g.drawImage(selectbtn,0,midlet.height,Graphics.BOTTOM|Graphics.LEFT);
				g.drawImage(backbtn,midlet.width,midlet.height,Graphics.BOTTOM|Graphics.RIGHT);
			}
       }
       
       
}



/**
 * Draws a bar only when count is more than maxdisplayableitems. The thumb offset scales curstart
 * over the hidden count: scrolldowny 100, height 20, count 10, 5 visible and curstart 2 give v =
 * 80*2/5 = 32. When curend is the last index and the selection is within a page of it, the thumb
 * snaps to the bottom.
 */
public void scrollBar(Graphics g, int scrollx, int scrollupy, int scrolldowny, int count, int maxdisplayableitems, int curstart, int curend, int currentselect, int height) {
		try {
			int scrolldiff = scrolldowny - height;
			int v = 0;
			int t = count - maxdisplayableitems;
			if (t > 0) {
				v = (scrolldiff * curstart) / t;
				if ((curend - currentselect) < maxdisplayableitems && curend == count - 1) {
					v = scrolldiff;
				}
				g.setColor(0x000000);
				g.fillRect(scrollx - 2, scrollupy, 6, scrolldowny);
				g.setColor(0xFFFFFF);
				g.drawRect(scrollx - 2, scrollupy, 6, scrolldowny);
				g.fillRect(scrollx - 1, scrollupy + v + 1, 5, height - 1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

/**
 * Clears only the slot holding this exact command reference.
 */
public void removeCommand(Command c) {
		if (c == leftcmd) {
			leftcmd = null;
		} else if (c == rightcmd) {
			rightcmd = null;
		}
	}
/**
 * Position 0 fills the left slot and any other value fills the right; a new command replaces the
 * old one.
 */
public void addCommand(Command c, int pos) {
		if (pos == 0) {
			leftcmd = c;
		} else {
			rightcmd = c;
		}
	}
	
/**
 * Does nothing; commands reach the listener passed to the constructor.
 */
public void	setCommandListener(CommandListener cls){}
	
class MenuItem{
		public String label;
		public Image icon;
	
	}
	
	
/**
 * maxitem is assigned earlier in field order, so there are 30 slots; appending past index 29
 * throws.
 */
MenuItem items[]=new MenuItem[maxitem];
	
/**
 * Writes at index count and then increments it, so the first label goes into slot 1.
 */
public void append(String label) {
		items[count] = new MenuItem();
		items[count].label = label;
	    count++;
	}
	public void setTitle(String str) {
		title = str;
	}
	public void append(String label, Image img) {
		items[count] = new MenuItem();
		items[count].label = label;
		items[count].icon = img;
	    count++;
	}
	public int getSelectedIndex() {
		return currentSelect;
	}
	/**
	 * The flag argument is ignored.
	 */
	public void setSelectedIndex(int i, boolean flag) {
		currentSelect = i;
	}
	public int size() {
		
	    return count;
	}
	/**
	 * Shifts later items left by one and shrinks count. An index at or past count is ignored. The
	 * old last slot keeps its reference, but paint stops at count.
	 */
	public void delete(int i) {
		if (i < count && count > 0) {
			for (int j = i; j < count - 1; j++) {
				items[j] = items[j + 1];
			}
			count--;
			repaint();
		}
	}
	/**
	 * Deleting from the end means no shifting is needed, and count reaches 0.
	 */
	public void deleteAll() {
		
		int size = count;
		for (int i = size - 1; i >= 0; i--) {
			delete(i);
		}
	}
	
	
	/**
	 * Reloads images, stops the welcome screen's player, and starts this menu's music when sound
	 * is on. It then wakes the repaint thread; notify must run inside synchronized(this) on the
	 * same monitor run() waits on.
	 */
	public void showNotify() {
		loadImage();
		midlet.welcome.discardPlayer();
		
		if(midlet.midletsound)
			playSound1(soundIndex);
		
		try {
			threadFlag1 = true;
			synchronized (this) {
			notify();
			}
			
			} catch (Exception e) {

			}
			
		}
	
		/**
		 * Stops the music and frees images. Clearing threadFlag1 makes run() fall into an untimed
		 * wait after its current tick.
		 */
		public void hideNotify() {
			try{
				stopSound(soundIndex);
			
		} catch (Exception ex) {
			

		}
		nullImage();
		System.gc();
		try {
			threadFlag1 = false;
		} catch (Exception e) {

		}
	}


	
    /**
     * The 100 ms timed wait is the frame clock, about ten repaints a second, and each repaint
     * moves the sprite one step.
     */
    public void run() {
		Thread cur =Thread.currentThread();
    		while(cur==main_thread1) {
    			if(threadFlag1) {
    				try {
    					synchronized(this) 
    					{
    					 this.wait(100);
    					}
    					} catch (Exception e) {
    					}
    				repaint();
    			} else 
    			{
    				try 
    				{
    					synchronized(this) 
    					{
    					this.wait();
    					}
    					} catch (Exception e) {
    					}
    			}
    	 	}
    }
    /**
     * Only index 0 builds a player, from /sound/0.mid, looping without end (loop count -1); any
     * other index leaves mp2 as it was.
     */
    private void initSound(int i)
    {
    	try {
    		switch(i){
    		case 0:
    			try{
    				mp2=Manager.createPlayer(this.getClass().getResourceAsStream("/sound/0.mid"), "audio/midi");
    				mp2.setLoopCount(-1);
    				break;
    				}
    			catch(Exception exe){
    					break;
    				}
    		
    		}
    			} 
    			catch (Exception exe) {}
    }
    /**
     * Closes any old player and builds a fresh one before starting, so replays begin from the
     * start. Errors in the start step are shown in an Alert. The result is always true.
     */
    public boolean playSound1(int i)
	{			boolean ok=true;
	try
	{			discardPlayer();
	initSound(i);
	
		if(midlet.midletsound)
		{   	
					try
					{
							
							switch(i)
							{
									case 0:
											mp2.stop();
											if(mp2.getState()==Player.STARTED)
					                            {	break;
					                            	
					                            }
											mp2.start();
													break;
													
									 }
							} catch (Exception exception) { 
												Alert alert = new Alert("sound");alert.setString("error2 in" + exception);
												midlet.display.setCurrent(alert);
												}
					}
	}catch (Exception exe) {
		Alert alert = new Alert("sound");alert.setString("error1 in" + exe);
							}	
	return ok;  
	}
	
	
	/**
	 * Stops only a player in the STARTED state. Exceptions, such as mp2 being null, are swallowed,
	 * and the result is always true.
	 */
	public boolean stopSound(int i) {
	        boolean ok=true;
	        if(midlet.midletsound)
			
			   {
				try
						{   
						
								switch(i)
		    					{
		    	       		
		    							case 0:
		    								if(mp2.getState()==Player.STARTED)
		    									{
		    	
		    										mp2.stop();
		    										break;
						    
		    									}
		    							break;
		    					}	
		    			} catch (Exception exe) {
	                }
			}
	    return ok;
	}
	
	
	/**
	 * Closes and drops the player so the next playSound1 builds a new one.
	 */
	public void discardPlayer() {
		try				{
						try				{
								if (mp2!=null)		{
										mp2.close();
										mp2 = null;
										}
									}
		     	catch(Exception e1)	{	
				
			     	Alert alert = new Alert("sound");alert.setString("error1 in" + e1);
			     	midlet.display.setCurrent(alert);
	        	}
	        }catch(Exception e2){	mp2=null;}
		}
	// animates the three-frame monster beside the selected item; once it has run off screen the selection is fired
	public void monstermove(Graphics g) {
	
		// Fires once the walking sprite's x reaches the screen width. From 10, at 20 px per frame,
		// that takes 12 frames (x = 250 on a 240-wide screen). After firing, navigation is
		// unlocked and the idle branch below resets x.
		if(monsterpozX>100)
			if(monsterpozX>=midlet.width){
						monsterflag=false;
						parent.commandAction(SELECT_COMMAND,this);
						updwnflag=true;
			}
	     // Idle branch: draws the current frame at the resting x and then resets x to
	     // monsterpozX1. In the main menu with neither midlet flag set, the y is
	     // starty1+(currentSelect+1)*gap+menumonsterY; currentSelect 2 gives 45+60 = 105, beside
	     // the label drawn at 108.
	     if (monsterflag==false){
	
	    	 if (!midlet.countinous_flag && !midlet.Load_flag) {
	     
        
	    		if (midlet.menuNo == 1) {
        	     
        				switch (tempv){
        	        
        				// Frames sit side by side in the sprite strip: tempv 0, 1 and 2 take
        				// source x 0, monsterWDT and 2*monsterWDT. Case 2 always wraps back to 0.
        				case 0:
        						clipImage(g, monsterpozX,starty1+((currentSelect)+1)*gap+menumonsterY,monster,0,0,monsterWDT,monsterHGT);
        						tempv++;
        						break;
        	              	case 1:clipImage(g, monsterpozX, starty1+((currentSelect)+1)*gap+menumonsterY,monster,monsterWDT,0,monsterWDT,monsterHGT);
        	                		tempv++;
        	                		break;
        	              
        	              	case 2:clipImage(g, monsterpozX, starty1+((currentSelect)+1)*gap+menumonsterY,monster,monsterWDT*2,0,monsterWDT,monsterHGT);
        	                	   if(tempv==2)
        	                		   tempv=0;
        	                	   else
        	                		   tempv++;
        	                   break;
	    				}
        
    		}
    
    		if (midlet.menuNo == 6) {
    			switch (tempv) {

    			case 0:
    				clipImage(g, monsterpozX, submenuY+currentSelect*gap+menumonsterY, monster, 0, 0, monsterWDT,monsterHGT);
    				tempv++;
    				break;
    			case 1:
    				clipImage(g, monsterpozX, submenuY+currentSelect*gap+menumonsterY, monster, monsterWDT, 0,monsterWDT, monsterHGT);
    				tempv++;
    				break;
    			case 2:
    				clipImage(g, monsterpozX, submenuY+currentSelect*gap+menumonsterY, monster, monsterWDT * 2, 0, monsterWDT, monsterHGT);
    				if (tempv == 2)
    					tempv = 0;
    				else
    					tempv++;
    				break;

    			}
    			
    		}
    	}
    else{
    			if (midlet.menuNo == 1) {
    		     
						switch (tempv){
						   
						   case 0:
							clipImage(g, monsterpozX,starty1+((currentSelect))*gap+menumonsterY,monster,0,0,monsterWDT,monsterHGT);
							tempv++;
								break;
					        
						case 1:
							clipImage(g, monsterpozX,starty1+((currentSelect))*gap+menumonsterY,monster,monsterWDT,0,monsterWDT,monsterHGT);
					    		tempv++;
					    		break;
					  
						case 2:
							clipImage(g, monsterpozX,starty1+((currentSelect))*gap+menumonsterY,monster,monsterWDT*2,0,monsterWDT,monsterHGT);
					    	   if(tempv==2)
					    		   tempv=0;
					    	   else
					    		   tempv++;
					       break;
					      }
				 
				 }
		
				if (midlet.menuNo == 6) {
					switch (tempv) {
					
					case 0:
						clipImage(g, monsterpozX, submenuY+currentSelect*gap+menumonsterY, monster, 0, 0, monsterWDT, monsterHGT);
						tempv++;
						break;
					case 1:
						clipImage(g, monsterpozX, submenuY+currentSelect*gap+menumonsterY, monster, monsterWDT, 0, monsterWDT, monsterHGT);
						tempv++;
						break;
					case 2:
						clipImage(g, monsterpozX, submenuY+currentSelect*gap+menumonsterY, monster, monsterWDT * 2, 0, monsterWDT, monsterHGT);
                        if (tempv == 2)
						tempv = 0;
						else
						tempv++;
					break;

			   }
		
		}
			
		
     }
	  
	  		monsterpozX=monsterpozX1;
	     }
	     // Walking branch: x grows by 10 per frame, and by 20 when neither midlet flag is set. For
	     // menuNo 2 no sprite is drawn, but x still advances and the selection still fires.
	     if(monsterflag==true){
	      
	        monsterpozX+=10;
	        if (!midlet.countinous_flag && !midlet.Load_flag) {
	        	 monsterpozX+=10;
	        	if (midlet.menuNo == 1) {
	        		  switch (tempv){
					        
						    	   case 0:
						    		   clipImage(g, monsterpozX, starty1+((currentSelect)+1)*gap+menumonsterY,monster,0,0,monsterWDT,monsterHGT);
						    		   tempv++;
						    		   break;
						          
						    	   case 1:
						    		   clipImage(g, monsterpozX, starty1+((currentSelect)+1)*gap+menumonsterY,monster,monsterWDT,0,monsterWDT,monsterHGT);
						    		   tempv++;
						    		   break;
						        
						    	   case 2:
						    		   clipImage(g, monsterpozX, starty1+((currentSelect)+1)*gap+menumonsterY,monster,monsterWDT*2,0,monsterWDT,monsterHGT);
						    		   if(tempv==2)
						    			   tempv=0; 
						    		   else
						    			   tempv++;
						    		   break;
                        }
					     
					}
		
				if (midlet.menuNo == 6) {
					switch (tempv) {
					
					case 0:
						clipImage(g, monsterpozX, submenuY+currentSelect*gap+menumonsterY, monster, 0, 0, monsterWDT,monsterHGT);
						 tempv++;
						 break;
					case 1:
						clipImage(g, monsterpozX, submenuY+currentSelect*gap+menumonsterY, monster, monsterWDT,0, monsterWDT, monsterHGT);
						 tempv++;
						 break;
					case 2:
						clipImage(g, monsterpozX, submenuY+currentSelect*gap+menumonsterY, monster, monsterWDT*2, 0, monsterWDT, monsterHGT);
						if(tempv==2) tempv=0;else tempv++;
					break;

				}
			
			}
	     
        }
	     else{
	     
	    	 if (midlet.menuNo == 1) {
						switch (tempv) {
							
						case 0:
							clipImage(g, monsterpozX, starty1+(currentSelect)*gap+menumonsterY, monster, 0, 0, monsterWDT,monsterHGT);
							 tempv++;
							 break;
						case 1:
							clipImage(g, monsterpozX, starty1+(currentSelect)*gap+menumonsterY, monster, monsterWDT, 0, monsterWDT, monsterHGT);
							 tempv++;
							 break;
						case 2:
							clipImage(g, monsterpozX, starty1+(currentSelect)*gap+menumonsterY, monster, monsterWDT*2, 0, monsterWDT, monsterHGT);
							if(tempv==2) tempv=0;else tempv++;
						break;

					}
			
				}
			
			if (midlet.menuNo == 6) {
				switch (tempv) {
				
				case 0:
					clipImage(g, monsterpozX, submenuY+currentSelect*gap+menumonsterY, monster, 0, 0, monsterWDT,monsterHGT);
					 tempv++;
					 break;
				case 1:
					clipImage(g, monsterpozX, submenuY+currentSelect*gap+menumonsterY, monster, monsterWDT,0, monsterWDT, monsterHGT);
					 tempv++;
					 break;
				case 2:
					clipImage(g, monsterpozX, submenuY+currentSelect*gap+menumonsterY, monster, monsterWDT*2, 0, monsterWDT, monsterHGT);
					if(tempv==2) tempv=0;else tempv++;
				break;

			}
		
		}
		
	    	 
    }
	     
    
     }

	
  }  
	  
/**
 * Draws one frame: the clip is set to the destination box and the whole strip is drawn shifted
 * left by x_src. With x 30 and x_src 40, the strip lands at x -10 and only its columns 40 to 59
 * show. Afterwards the clip is reset to a fixed 240x320 rather than maxx and maxy.
 */
private boolean clipImage(Graphics g, int x, int y, Image image, int x_src,int y_src, int width, int height) 
{boolean ok=true;
	try
	{
		g.setClip(x, y, width, height);
		g.drawImage(image, x - x_src, y - y_src, 0);
		g.setClip(0, 0, 240, 320);
		 
    	     
	}
	catch(Exception e){ok=false;}
	return ok;
}
 

}
