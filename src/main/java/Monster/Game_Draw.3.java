package Monster;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Game_Draw extends Canvas {
	
	int bgtileSIZ = 13;
	int charWDT = 6;
	int charHGT = 9;
	int ScrollPrintY1 = 5;
	int nontouch_ScrollPrintY1 = 70;
	int speechXtext = 10;
	int speechYtext = -55;
	int overlay_X = 104;
	int fontHGT = 10;
	int rectHGTINC = -50;
	int parchment1Y = 45;
   
   int SpeechPicWDT = 33;   // size of one speaker picture
   int SpeechPicHGT = 32;
   int SpeechPicTotlWDT = 132;
	int parchmentXDEC = 62;
	int parchmentHGT = 13;
	int parchmentWDT = 128;
	int parmntrectX = 4;
	int parmntrectWDT = 120;
	
	private Image SpeechPic, parchment, BlockPic;
	int FlagVal;
	
	byte[] bgrlayer = new byte[1024];
	byte[] collayer = new byte[832];
	int ScrollPrintY, x, fty, ftx1, ftx2;
	int scrolltimer, scrolldraw;
	byte[] bubbleswho = new byte[20];
	byte[] bubblestxt = new byte[20];
	char[] ca;
	int start, end, scrollxpix, scrollypix;
	String[] text = new String[117];
	
	public MonsterCaves midlet;
	private Image nextbtn = null;
	
	private void FlushLine(Graphics g) {
		if (ScrollPrintY > scrolldraw) return; // dont print it, will overflow
		int y = ScrollPrintY + speechYtext;
		int l = 0;
		for(int i = start; i < end; i++)
		{ if (ca[i] < 'f')
			l++;
		}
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
			   if (ca[i] == 'W' || ca[i] == 'M') x += 9;
			   else if (ca[i] == 'I') x += 4;
			   else x += charWDT;
			}

		ScrollPrintY += charHGT;
	}
	
	private void DrawSpeech(Graphics g){
		int rectY;
		int w;
		FlagVal++;
		 g.setClip(0, 0, midlet.width, midlet.height);
		 g.setColor(0, 0, 0);
		 g.fillRect(0,0,midlet.width,midlet.height);
		 
		 
		 g.drawImage(nextbtn, 0, midlet.height, g.BOTTOM | g.LEFT);
		 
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
	
	void testft(Graphics g) {
	   int tileY = fty / bgtileSIZ;
	   int tileX1 = ftx1 / bgtileSIZ;
	   int tileX2 = ftx2 / bgtileSIZ;
	   
	   overlay(tileX1, tileY, g);
	   if (tileX2 != tileX1) overlay(tileX2, tileY, g);
	}
	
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
	
	private void updateblock(int x, int y, int bg, int cl) {
	   
	   int bx = x / bgtileSIZ;
	   int by = y / bgtileSIZ;
	   
	   if (cl != -1) {
	      collayer[(bx) + (by << 5)] &= 64; // keep only bit 0x40
	      collayer[(bx) + (by << 5)] += cl;
	   }
	   if (bg != -1) bgrlayer[(bx) + (by << 5)] = (byte) bg;
	}
	
	
}
