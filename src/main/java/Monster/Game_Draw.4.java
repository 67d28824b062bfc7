package Monster;
import java.util.Random;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 *This class has methods for drawing the game state
 */
public class Game_Draw extends Canvas
{
    /**
     *Size in pixels of one background tile
     */
    int bgtileSIZ = 13;
    int PAUSETIME = 3;
    int charWDT=6;
    int charHGT=9;
    int pinkkey_X = 43, pinkkey_Y = 39, key_WDT = 11, key_HGT = 12, keyincX = 1;
    int blue_blokWDT = 11, blue_blokpozY = 39, hole_X = 117, hole_HGT = 38;
    int door_topX = 91, door_topY = 12, bust_X = 39,  bust_Y = 13;
    /**
     * Instance of Random
     */
    private Random random;
    int n;
    /**
     *various textures:
     */
    private Image SpritePic, BlockPic, EnemyPic, TrioPic, WeevilPic;
    /**
     *various variables
     */
    private int mbx, mby;
    /**
     *Width of screen
     */
    private int ScnWidth;
     /**
     *Height of screen in pixels
     */
    private int ScnHeight;
    int FlagVal;
    private Image Mapbit;
    int lptr;

    byte[] bgrlayer = new byte[32 * 32]; //contains each block per screen

    int Lives; //Number of lives

    int[] enemyx = new int[90];
    int[] enemyy = new int[90];
    byte[] enemytype = new byte[91];
    byte[] enemydir = new byte[90];
    int[] enemydata1 = new int[90];
    int[] enemydata2 = new int[90];
    int[] enemyorder = new int[91]; //The order to draw them in

    int currentmap;
    int exitx, exity, blokdrawx, blokdrawy;
    int d, x;
    int fty, ftx1, ftx2; //feet position, for footsteps

    int[] sine =
    {
        2, 1, 1, 0, 0, 0, 0, 1, 1, 2, 3, 4, 4, 5, 5, 5, 5, 4, 4, 3};

    int mins, secs;
    int temp, temp2, temp3;
    int casperfloat = 0;
    int casperflash, wendyflash;
    int spelltime = 0;
    int spelltype = 0;
    int quake = 0;
    int trioghost, trioghostfoe, trioghostlives, trioghostflash, trioghostoffset;
    int radarx, radary, controlled, type;
    int casperpushing, wendypushing, casperpulling, wendypulling, casperpullingdir, wendypullingdir, caspershooting, wendyshooting;
    int wendycarry = 0;
    int scrollxpix, scrollypix, bx, by;
    int[] switches = new int[6];
    int[] oldswitches = new int[6];
    byte[] moverx = new byte[40];
    byte[] movery = new byte[40];
    int[] moverxo = new int[40];
    int[] moveryo = new int[40];
    byte[] moverdir = new byte[40];
    byte[] movertype = new byte[40];
    byte[] moverleg = new byte[40];
    byte[] moverbump = new byte[40];

    /**
     * Various variables
     */
    int gotpowerspell, gotredkey, gotbluekey;// 0=no 1=got
    int gotyellowkey;
    int doorsopen;
    int[] parm = {11, 17, 11, 17};
    int autopilotptr;
    int unlocksaid; //1 once the unlock speech has been shown
    int weevilfrozen;// 0=free to go around 1=frozen
    String[] text = new String[117];
    /**
     * Instance of MonsterCaves
     */
    public MonsterCaves midlet;
    int heroFrame=0;

    private int tempv=0;

    private boolean sound001=true;
    private boolean sound03;

	/**
         * 
         * @param g
         */
	private void DrawGame( Graphics g)
	{
	  FlagVal++;

	  scrollxpix =( int)( moverx[controlled]* bgtileSIZ+moverxo[controlled]-( ScnWidth >> 1 ) );
	  scrollypix =( int)( movery[controlled]* bgtileSIZ+moveryo[controlled]-( ScnHeight >> 1 ) );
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
		  temp = bgrlayer[lptr];

		  by = temp / 11;
		  bx = temp % 11;
		  
		  g.setClip(xp,yp,bgtileSIZ,bgtileSIZ);		  
		  
                  // Animated blocks: every 10 draws they switch to a second frame in row 5
                  if(bx==1&&by==4){                     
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
		lptr += 32-blokdrawx;
	  }
	  //Get the order to draw them:
	  do
	  {

		boolean orderok = true;
		for ( n = 0;
		n < 90;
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
	  n < 90;
	  n++ )
	  {
		int type =( int )( enemytype[n] );
		if ( type >= 0 )
		{
		  mbx =( int )( enemyx[n] )-scrollxpix;
		  mby =( int )( enemyy[n] )-scrollypix;
		  int dir;
		  int t;
		  int dir1;
		  switch ( type )
		  {                           
			case 0: //hero
			  {
				if ( casperflash != 0 )
				if (( FlagVal & 2 ) != 0 )
				break;
				mbx = moverx[0]*bgtileSIZ+moverxo[0];
				mby = movery[0]*bgtileSIZ+moveryo[0];
				fty = mby+11; //feet screen pos x,y
				ftx1 = mbx+7-7;
				ftx2 = mbx+7+7; //for footsteps
				switch ( spelltype )
				{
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
                    
					temp2 = 11+6*temp;
					temp = 30+4*temp;
					
					if ( casperfloat == 1 )
					{
					  temp2 = 17;
					  temp = 44;
					  mby -= sine[FlagVal%20] >> 1;
					}
					
					int dir2 = moverdir[0];
                    if ( casperpulling > 0 )	
					{
					casperpushing = casperpulling;
                    dir2 = casperpullingdir;
					if ( dir2 == 3 ) enemyorder[n] -= 2;
					}
					if ( casperpushing != 0 ){
					temp2 = parm[dir2];	            
					}
					if ( caspershooting != 0 ){
					temp2 = 11;
					}
					
					if (dir2==0)
					{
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
				  mbx = ( 15*moverx[wendypushing]+moverxo[wendypushing]*15/22 ) - scrollxpix-4;
				  Blit(SpritePic,mbx -5,mby -5,10,5,40,temp);
				  Blit(SpritePic,mbx-5 , mby-11,11,6,42,temp2);
				  Blit(SpritePic,mbx-6 , mby-21,11,11,40,0);
				}
				else
				if ( dir == 1 )
				{
				  if ( wendypushing != 0 )
				  mby =( 15*movery[wendypushing]+moveryo[wendypushing]*15/22 ) - scrollypix+3;
				  Blit(SpritePic,mbx -3,mby -5,7,5,51,temp );
				  Blit(SpritePic,mbx-5 , mby-11,10,6,53,temp2);
				  Blit(SpritePic,mbx-5 , mby-21,10,11,51,0);
				}
				else
				if ( dir == 2 )
				{
				  if ( wendypushing != 0 )
				  mbx = ( 15*moverx[wendypushing]+moverxo[wendypushing]*15/22 ) - scrollxpix+20;
				  Blit(SpritePic,mbx -5,mby -5,10,5,59,temp );
				  Blit(SpritePic,mbx-6 , mby-11,11,6,63,temp2);
				  Blit(SpritePic,mbx-4 , mby-21,11,11,61,0);
				}
				else
				if ( dir == 3 )
				{
				  if ( wendypushing != 0 )
				  mby =( 15*movery[wendypushing]+moveryo[wendypushing]*15/22 ) - scrollypix+21;
				  Blit(SpritePic,mbx -4,mby -5,7,5,70,temp );
				  Blit(SpritePic,mbx-4 , mby-11,9,6,74,temp2);
				  Blit(SpritePic,mbx-5 , mby-21,11,11,72,0);
				}
                
			    testft(g);
                
				break;
			  }
			case 4: //pink key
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
                          int sw = enemydata1[n];                              
                          if ( sw >= 0 )
			    t = switches[sw];
			    else
			    t = 1-switches[0-sw];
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
				updateblock( enemyx[n], enemyy[n], bgtileSIZ,0);
				updateblock( enemyx[n], enemyy[n]+ bgtileSIZ,44,0);
				enemytype[n] = 22;
			  }
			  break;
			  case 18: //hole
                        enemyorder[n] =  enemyy[n] + 70;                                   
                        if (
                          mbx > - bgtileSIZ && mbx < ScnWidth &&
                          mby > -66 && mby < ScnHeight                               
                        )	
                          Blit(BlockPic, mbx, mby, bgtileSIZ, hole_HGT,
                        		  hole_X, 0);
			  break;
			  
			case 19: 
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
                              radarx = moverx[temp3];
                              radary = movery[temp3];
                              mbx = moverx[temp3]*bgtileSIZ+moverxo[temp3];
                              mby = movery[temp3]*bgtileSIZ+moveryo[temp3];
                              mbx += 7;
                              mby += 11;
                              enemyorder[n] = mby;
                              mbx -= scrollxpix;
                              mby -= scrollypix;                               
                              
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
				weevit();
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
				mby -= sine[ FlagVal % 20 ];
				Blit(SpritePic,mbx +3, mby-4,9,9,110,0);
			  break;

			case 32: //Trio ghost
			  {
                              if ( trioghostflash != 0 )
                              if (( FlagVal & 4 ) != 0 )
                              break;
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
				weevit();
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
	    for ( x = 1; x <= 3; x++ )
	{
		if (
			(( x <= Lives ) ) ||
			(( casperflash + wendyflash > 0 ) && ( x ==( Lives+1 ))&&(( FlagVal & 2 ) == 0 ) )
			)
		   Blit(Mapbit,ScnWidth -( x*9 ),1,9,7,0,0 );			
	}
   }      
 
  if (( mins > 0 ) || ( secs > 30 ) || (( FlagVal & 2 ) == 0 ) )
  ClivePrint(g,1,1,""+mins+"e"+secs,0);

  if ( spelltype > 0 )
  {
	if (( spelltime > 5 ) || (( FlagVal & 2 ) == 0 ) )
	ClivePrint(g,0,10,""+spelltime,1);
  }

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
  if (( trioghost > 0 ) && ( trioghost < 4 ))
  {
    g.setClip(0,0,ScnWidth,ScnHeight);
    if ( trioghostfoe == 0 )
      g.setColor(181, 244, 255);
    else g.setColor( 255, 0, 255);// magenta
    g.fillRect(12,mby,(trioghostlives+1)*16,5);    
  }
  if ( currentmap == 17 )
  {            
    g.setClip(0,0,ScnWidth,ScnHeight);
    g.setColor(100, 244, 78);
    g.fillRect(12,mby,(trioghostlives+1)*8,5);
  }
  if(!isTouchDevice())            
  ClivePrint(g,midlet.width-charWDT*PAUSETIME,midlet.height-charHGT,text[84],0);


  repaint();

	}

}
