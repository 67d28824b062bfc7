package Monster;
import java.io.DataInputStream;
import java.io.InputStream;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotFoundException;
import javax.microedition.rms.RecordStoreNotOpenException;

public class Game_Draw extends Canvas {
	
	
	int bgtileSIZ = 13;
	static int language = 0;
	
	public	int musicwanted = 0;


	public RecordStore rs = null;
        public byte[] highscores = new byte[10]; // 10 scores stored in this
	
	int n,x;
	int scrollx,scrolly;
	byte[] bgrlayer = new byte[32 * 32];
	byte[] collayer = new byte[32 * 26];
	int Lives;
	byte[] enemytype = new byte[91];
	int[] enemyorder = new int[91];
	int currentmap,exitx,exity;
	int ticks,mins,secs,temp;
	int caspermode;
	int casperfloat;
	int wendymode;
	int casperflash,wendyflash,spelltype,quake;
	int trioghost,trioghostfoe,trioghostlives,trioghostflash,trioghostoffset;
	int followmode;
	int controlled;
	int casperpulling,wendypulling;
	int wendycarry;
	int scrollxpix,scrollypix;
	int scrollwantedx,scrollwantedy;
	int mapptr_tl_src,mapptr_tl_destx,mapptr_tl_desty;
	int mapptr_br_src,mapptr_br_destx,mapptr_br_desty;
	int roomfrom; // 0=new game
	private byte[] realgfx = new byte[110];
	private byte[] coldata = new byte[110];
	int[] spiketime = new int[5];
	int[] switches = new int[6];
	byte[] moverx = new byte[40];
	byte[] movery = new byte[40];
	int[] moverxo = new int[40];
	int[] moveryo = new int[40];
	byte[] moverdir = new byte[40];
	byte[] moverctr = new byte[40];
	byte[] moverfollowx = new byte[3];
	byte[] moverfollowy = new byte[3];
	byte[] movertype = new byte[40];
	byte[] moverflag = new byte[40];
	byte[] moverleg = new byte[40];
	byte[] moverbump = new byte[40];
	byte[] moverprops = new byte[40];
	int newmover;
	int gotpowerspell;
	int gotredkey,gotbluekey,gotyellowkey;
	int doornum,parchnum;
	int doorsopen;
	int newroomwanted;
	int autopilotptr;
	byte[] levtimes = {	0,  0,	// min/sec for each level
						2, 30,
						2, 20,
						2, 30,
						2, 50,
						1, 50,
						3, 40,
						2, 20,
						5,  0,									
						3, 10,
						4, 40,
						3, 30,
						3, 20,
						4, 30,
						5, 0,
						7, 10,
						15, 0,
						15, 0 // 17
	};
	int weevilfrozen;
	int foundmover;
	
	// byte offsets of each map inside naksa.bin
	private static final long[] roomindex = {0,386,553,744,951,1232,1468,1712,1931,2106,2404,2762,3091,3422,3885,4343,4852,5310};
	
	DataInputStream ldin;
				
	String[] text = new String[117]; // no of lines in text file
	
	byte  levdone;
	
	String[] lineStr = {null, null, null, null, null};

	public void InitRoom()
	{
		levdone = 0;
		musicwanted = 2;
		Lives = 3;
		ticks = 20;	
		mins=levtimes[currentmap<<1]; secs=levtimes[(currentmap<<1)+1];

		controlled = 0;
		followmode = 1;
		if(currentmap==8 || currentmap==1) followmode=0;
		autopilotptr = -1;
		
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



		n=0;while(n<91) {
						enemytype[n] = -1;
						enemyorder[n] = 99999; // so not used
						n++;
		}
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


		n=0;while(n<40)	{ movertype[n]=-1; n++; } // 40 movers at once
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
						if(doorsopen==1) addsprite(x,y,(byte)(33),2);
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
		for(x=0;x<90;x++) if(enemytype[x]!=-1) y++; // counts the enemies on the map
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
					st += (char)b;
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

		   CloseFile();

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

		  CloseFile();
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
		public int yj(Graphics g,int top,int bottom,Font f,String StrLine[],int x,int y,int flag) {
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
