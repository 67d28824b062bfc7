package Monster;
import java.util.Random;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Game_Draw extends Canvas	
{
        int bgtileSIZ = 13;
        int blue_blokWDT =11;
    
        public byte[] menu=new byte[15];		
    
        public int key_up=0;
        public int key_down=0;
        public int key_left=0;
        public int key_right=0;
        public int key_fire=0;
        public int key_0=0;
        public int key_1=0;
        public int key_3=0;
    
        int lastpressed=0;
    
        public int LoopMode=0;                  // Current Game Mode
        public int LoopModeWanted=10;           // Used to trigger new mode at start of next frame
        public int FirstFrame=1;                    // Init any data required at start of new screen
        public int MenuTimer;                   // Debounce menu keypresses
        public int Debounce;                    // fire key severely debounces - 10 frames
    
        public int soundwanted=0;
        public int musicwanted=0;
    
        public int SoundOnOff=1;
        public int VibraOnOff=1;
        public int VibraAvailable=1;
        public int SoundAvailable=1;
        public byte[] highscores=new byte[10];    // Saved data; [0] sound, [1] vibra
		
		private Random random;
		int n;
		
			private Image BlockPic;         // All our sprite graphics
			private Image WeevilPic;         // All our sprite graphics
			private int mbx,mby,ScnWidth,ScnHeight;
			void Blit( Image i,int x,int y,int w,int h,int gx,int gy )
			{
				G.setClip(x,y,w,h);
				G.drawImage(i,x-gx,y-gy,Graphics.TOP|Graphics.LEFT);
			}
			
			/* Draws the weevil sprite from four pieces around mbx,mby */
		
			void weevit()
			{
				Blit(WeevilPic,mbx-5,mby-8,11,8,11,21);    
				Blit(WeevilPic,mbx-5,mby-18,11,10,53,9);
				Blit(WeevilPic,mbx-6,mby-16,14,7,27,14);
				Blit(WeevilPic,mbx-6,mby-27,14,14,15,0);
			}
		
				// ============ Other Globals =========================
		
			byte[] bgrlayer=new byte[32*32];         // Background 'chunky' layer
			byte[] collayer=new byte[32*26];        // 26th row is off screen
			int[] enemyx=new int[90];
			int[] enemyy=new int[90];
			byte[] enemytype=new byte[90+1];          // -1 marks a free slot
			byte[] enemydir=new byte[90];             // Not always needed
			int[] enemydata1=new int[90];             // dependant on enemy type
			int[] enemydata2=new int[90];             // dependant on enemy type
			int[] enemyorder=new int[90+1];
		
			int currentmap;
			int gamecomplete=0;
			int ScrollText;		                   // Page of text to show
			int x;
			int dgot;
	
			int dist(int x1,int y1,int x2,int y2)			// Distance apart
			{
		  	    dgot=(x1-x2);
				if (dgot<0) dgot=0-dgot;
				int temp=(y1-y2);
				if (temp<0) temp=0-temp;
				dgot=dgot+temp;	
				return dgot;
			}

			int pixdist(int m1,int m2)			// Pixel distance between two movers
			{
				return dist(moverx[m1]*bgtileSIZ+moverxo[m1],movery[m1]*bgtileSIZ+moveryo[m1],moverx[m2]*bgtileSIZ+moverxo[m2],movery[m2]*bgtileSIZ+moveryo[m2]);
			}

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

		    int[] cheatptr={0,0,0};
		    static int[] cheat={ 
				'1','2','3','1','2','3',0,0,
				'4','5','6','4','5','6',0,0,
				'7','8','9','7','8','9',0,0,
			};
		    int[] cheatactive={0,0,0};
			int[] cheatactivetimer={0,0,0};
			// ===================== Game Globals ========================================
			
			int res;
		
			public int HighestLev;
			public int HighestLevShown;
		
			// ----HOLE RECTANGLES: x, y, width, height------------
			byte[] holes={
			18, 5, 4, 5,
			13,18, 4, 4,
			7, 2, 3, 2,
			18,12, 4, 5,
			6,10, 2, 5,
			13,5,  2, 4,
			11,13, 4, 4,
			23,10, 7, 3
			};

			int[] parchments={
			66,0,0,0,
			68,67,70,111,
			76,77,80,0,
			69,67,78,79,
			71,72,0,0,
			77,74,0,0,
			75,73,0,0,
			0,0,0,0,
			81
			};
		
			// ----SPELL-STATUS-GLOBALS-----------------
	
			int caspermode;			// type of spell being cast 0,1,2 .. 0=none
			int wendymode;
			int spellpos;
			int spelltime;			// set on cast
			int spellticks;			// counter used when casting glows
			int spelltype;
	
			byte resetkeyx,resetkeyy;
	
			// ----Followmode, Control, Pulling, etc-----------
	
			int act,actdir;
			int[] faceoffx={1,0,-1,0};	// find point in facing direction
			int[] faceoffy={0,1,0,-1};
			int magicnum=6;
			int followmode,controlled;
			int casperpulling,wendypulling,casperpullingdir,wendypullingdir;
			int caspershooting,wendyshooting,wendycarry;
			int AfterSpeechAction;
	
			// ---internal-detail-of-returned-values-of-collide-routine-----
	
			int gfxval;
			int realcol;
			int scrollxpix,scrollypix;		// Scroll offset in pixels
			int roomfrom;
	
			// ----Masked-Sprites---------------------
	
			byte[] moverx=new byte[40],movery=new byte[40];
			int[] moverxo=new int[40],moveryo=new int[40];
			byte[] moverdir=new byte[40],moverctr=new byte[40];
			byte[] moverfollowx=new byte[3],moverfollowy=new byte[3];
			byte[] movertype=new byte[40];
			byte[] moverflag=new byte[40],moverleg=new byte[40],moverbump=new byte[40];
			byte[] moverprops=new byte[40];
				
			int doorsopen;
			int autopilotptr;
			int foundmover;

			Graphics G;
			public MonsterCaves midlet;
			
		public void keyPressed(int keycode)	
		{		
			keyReleased_1=false;
			for (int n=0;n<3;n++)
			{
				if (keycode==cheat[cheatptr[n]+(n<<3)]){cheatptr[n]++;if (cheat[cheatptr[n]+(n<<3)]==0){cheatptr[n]=0;cheatactive[n]=1-cheatactive[n];cheatactivetimer[n]=40;}}
				else {cheatptr[n]=0;}
			}
		
			if (keycode==-5 || keycode=='5' || keycode==-6) { key_fire=1; return;}
	
			if (keycode==-7)
			{
				 sound01=true;
				 if (LoopMode==13) {midlet.stopSound(2);midlet.stopSound(3);midlet.stopSound(4);LoopModeWanted=1;}		
				 if (LoopMode==1) {midlet.stopSound(2);midlet.stopSound(3);midlet.stopSound(4);LoopModeWanted=13;}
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
		
		private boolean keyReleased_1;
		private boolean sound01=true;
	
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
			roomfrom=0;
			LoopModeWanted=1;
			doorsopen=1;
			currentmap=0;
			InitRoom();
		 	autopilotptr=0;
		}
		if (r==1)
		{
			if (res==1)	
			{
				doorsopen=HighestLevShown;
				roomfrom=HighestLevShown-1;
				currentmap=0;
				initgame();
				LoopModeWanted=1;
				InitRoom();
			}
			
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
			ScrollText=95;
			AfterSpeechAction=1;		// return to menu
			LoopModeWanted=4;
		}
	
		if (res==2+r+p+q)
		{
			ScrollText=98;
			AfterSpeechAction=1;		// return to menu
			LoopModeWanted=4;
		}
	
		if (res==3+r+p+q)
		{
			ScrollText=88;
			AfterSpeechAction=1;		// return to menu
			LoopModeWanted=4;
		}
	
		if (res==4+r+p+q) {LoopModeWanted=8;}
	}
	
	private void ProcessPausescreen()
	{
		midlet.countinous_flag=true;
		midlet.set(1);
	}		 
		 
		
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
			spelltime=t;
			spellticks=20;
			spelltype=s;
			followmode=0;
		}
	
		void undoallspells()
		{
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
	
		void removeyellowkey()
		{
			removesprite(9);
			movertype[2]=-1;	// the depository of the stored key
			controlled=1;
			spelltype=0;
		};
	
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
					collide(moverx[m],movery[m]-2);
		
					if (gfxval==15)
					{
						ScrollText=parchments[currentmap*4+realcol];	
						AfterSpeechAction=0;
						LoopModeWanted=4;
						return;
		
					}
				}
		
				int xo=faceoffx[actdir];
				int yo=faceoffy[actdir];
		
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
		
				if (findmover(moverx[m]+xo,movery[m]+yo)>0 && (moverprops[foundmover]&1)==1)
				{
					if (m==0) {casperpulling=foundmover;casperpullingdir=actdir;}
					if (m==1) {wendypulling=foundmover;wendypullingdir=actdir;}
					return;
				}
		
				addbullet(m);
				if (m==0) caspershooting=1;
				if (m==1) wendyshooting=1;
				moverctr[m]=10;
			}
		}
		
		/* =======================  SPELL HELPERS ========================= */
		
			void magic(int x,int basey,int w,int h)
			{
				w -= 11;
				h -= 8;
				w >>= 1;h >>= 1;
				x += w;
				int y = basey - h-8;
				for (int n = 0; n < magicnum; n++)
					addmagic(x + random.nextInt() % w, y + random.nextInt() % h,basey);
			}
		   
		   public void addmagic(int x,int y,int base)
			{
				for (int n=0;n<90;n++)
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
				for (int n = 0; n< 90; n++) {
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

		public void addbullet(int m)
		{

			int b=3;int t=29;
			if (m==0) {b=3;t=29;}
			if (m==1)  {b=4;t=30;}
			if (m==-1){b=4;t=31;m=1;};
			if (movertype[b]!=-1) return;
			
				for (int n=0;n<90;n++)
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
		}
