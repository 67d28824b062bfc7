package Monster;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class Game_Draw extends Canvas{
	int charWDT = 6;
	int charHGT = 9;
	int fontHGT = 10;
	int parchmentXDEC = 62;
	int parchmentY2INC = 3;
	int parchmentHGT = 13;
	int parchmentWDT = 128;
	int parmntrectX = 4;
	int parmntrectWDT = 120;

	public byte[] menu = new byte[15];
	public int LoopMode = 0;
	public int LoopModeWanted = 10;
	public int FirstFrame = 1;

	public int MenuTimer;
	int textend;

	public int SoundOnOff = 1;
	public int VibraOnOff = 1;
	public int VibraAvailable = 1;
	public int SoundAvailable = 1;

	private Image TitlePic = null;
	private Image PubPic = null;
	private Image DevPic = null;
	private Image PanelPic = null;

	int n;
	private Image SpritePic;
	private Image SpeechPic;
	private Image parchment;
	private Image BlockPic;
	private Image EnemyPic;
	private Image TrioPic;
	private Image WeevilPic;
	private int ScnWidth;
	private int ScnHeight;
	int FlagVal;
	private Image Mapbit;
	int currentmap;
	int drawY;
	int offset;
	int ScrollPrintY;
	int ScrollText;
	int DownAllowed;
	int x;

	int[] cheatactive = { 0, 0, 0 };
	int[] cheatactivetimer = { 0, 0, 0 };

	public int HighestLev;
	public int HighestLevShown;

	int ex;
	int scrolltimer;
	int scrolldraw;

	char[] ca;
	int start;
	int end;
	int roomfrom;
	int newroomwanted;

	String[] text = new String[117];

	int halfspeedct = 0;

	Graphics G;

	public MonsterCaves midlet;

	private Image nextbtn = null;

	private boolean sound01 = true;

	public void paint(Graphics g) {
		G = g;

			if ((halfspeedct & 1) == 0) {

				if (LoopMode != LoopModeWanted) {
					LoopMode = LoopModeWanted;
					FirstFrame = 1;
					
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
					case 1: {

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
					
					case 4:
					case 5: {
						try {
							SpeechPic = Image.createImage("/speech.png");
							parchment = Image.createImage("/parchment.png");
						} catch (Exception e) {
						} catch (OutOfMemoryError o) {
						}
						break;
					}
					case 10:
					case 11:
					case 12:
						break;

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
					 
				  
			if (LoopMode == 1) {	
					// in game
					
					if (sound01) {
						midlet.stopSound(1);
						midlet.playSound(2);
						sound01 = false;
					}
					
				 
					ProcessGame();
				}

				if (LoopMode == 2) {
					
					ProcessMainMenu();
				}
				
				if (LoopMode == 4) { // scroller
					ProcessScroll();
				}

				if (LoopMode == 5) { // speech
					ProcessSpeech();
				}
				if (LoopMode == 6) {	
					roomfrom = currentmap;
					currentmap = newroomwanted;
					LoopModeWanted = 1;
					InitRoom();
					repaint();
				}

				if (LoopMode == 13) {	
					ProcessPausescreen();
				}
			}
		 

		if (LoopMode == 1) {
			DrawGame(g);
		}

		if (LoopMode == 5) {	
			 
			 DrawSpeech(g);
			 repaint();
		}

		if (LoopMode == 4) {	
			DrawScroll(g);
			repaint();
		}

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

				HighestLev = 17;
			}
		}
	}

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
		textend = x + (l * 10);
		for (int i = 0; i < lc; i++) {
			int c = ca[i];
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
						ca[i] = ':';
						x += 7;
					}
					SFont.drawChar(g, ca[i], x, (int) y, fontHGT, 0);
					g.setClip(x, y, 7, 7);
				} else {
					// special glyphs taken from Mapbit
					x -= 7;
					if (c == 102) {
						Blit(Mapbit, x, (int) y - 2, (int) 6, (int) 2, (int) 196, (int) 0);
					}
					if (c == 103) {
						Blit(Mapbit, x + 1, (int) y - 1, (int) 5, (int) 1, (int) 197, (int) 2);
					}
					if (c == 104) {
						Blit(Mapbit, x + 1, (int) y - 2, (int) 5, (int) 2, (int) 197, (int) 4);
					}
					if (c == 105) {
						Blit(Mapbit, x + 1, (int) y - 2, (int) 4, (int) 2, (int) 198, (int) 6);
					}
					if (c == 106) {
						Blit(Mapbit, x + 1, (int) y - 2, (int) 4, (int) 2, (int) 198, (int) 8);
					}
					if (c == 107) {
						Blit(Mapbit, x + 3, (int) y + 6, (int) 3, (int) 3, (int) 199, (int) 10);
					}

				}

			}
			x += charWDT;
		}
	}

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

	private void DrawThirdSplash(Graphics g) {
		if (TitlePic != null) {
			g.setClip(0, 0, ScnWidth, ScnHeight);
			g.setColor(9, 13, 130);
			g.fillRect(0, 0, ScnWidth, ScnHeight);
			g.drawImage(TitlePic, ScnWidth >> 1, ScnHeight >> 1,
					(Graphics.HCENTER | Graphics.VCENTER));

			TitlePic = null;
		}
		DrawLoadingBar(g, 110 - (MenuTimer / ((int) 8)));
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
		DrawLoadingBar(g, 75 - (MenuTimer / ((int) 8)));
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
		DrawLoadingBar(g, 40 - (MenuTimer / ((int) 8)));
	}

	private void DrawLoadingBar(Graphics g, int perc) {
		g.setClip(0, 0, ScnWidth, ScnHeight);
		g.setColor(0, 0, 100);
		g.fillRect((ScnWidth >> 1) - 55, ScnHeight - 5, 111, 4);
		g.setColor(10, 0, 10);
		g.fillRect((ScnWidth >> 1) - 54, ScnHeight - 4, 109, 2);
		g.setColor(255, 0, 255);
		g.fillRect((ScnWidth >> 1) - 54, ScnHeight - 4, perc, 2);
	}

	public void Mad(Graphics g, boolean cond, String s) {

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

	 

	private void Gap(Graphics g) {
		drawY += 5;
	}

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

			RecordStore db = RecordStore.openRecordStore("DigeebirdDheer", true);

			if (db.getNumRecords() == 0) {
				db.addRecord(midlet.arr1, 0, midlet.arr1.length);

			} else {
				db.setRecord(1, midlet.arr1, 0, midlet.arr1.length);

			}

			try {
				byteOut.flush();
				byteOut.close();

				db.closeRecordStore();

			} catch (Exception e) {

			}
		} catch (RecordStoreException ex) {
			ex.printStackTrace();
		}

	}

	private void DrawMainMenu(Graphics g) {
		Cls(g);

		
		int n = 0;
		if (HighestLev > 1) {
			n = 1;

			drawY -= 4;
		}
		if (SoundAvailable == 0) {
			drawY += 4;
		}
		if (VibraAvailable == 0) {
			drawY += 4;
		}

		
		Mad(g, menu[2] == 0, text[0]);
		if (n == 1) {
			int tp = drawY;
			Mad(g, menu[2] == 1, text[1] + (int) HighestLevShown + text[2]);
			if (HighestLevShown > 2) {
				Blit(Mapbit, 3, tp, 8, 7, 202, 0);
			}

			if (HighestLevShown < HighestLev) {
				Blit(Mapbit, ScnWidth - 3 - 8, tp, 8, 7, 202, 7);
			}
		}
		if (SoundAvailable != 0) {
			if (SoundOnOff == 0) {
				Mad(g, menu[2] == 1 + n, text[3]);
			} else {
				Mad(g, menu[2] == 1 + n, text[4]);
			}
		}

		if (VibraAvailable != 0) {
			if (VibraOnOff == 0) {
				Mad(g, menu[2] == 1 + SoundAvailable + n, text[5]);
			} else {
				Mad(g, menu[2] == 1 + SoundAvailable + n, text[6]);
			}
		}

		Mad(g, menu[2] == 1 + SoundAvailable + n + VibraAvailable, text[9]);
		Mad(g, menu[2] == 2 + SoundAvailable + n + VibraAvailable, text[10]);
		Mad(g, menu[2] == 3 + SoundAvailable + n + VibraAvailable, text[11]);
		Gap(g);
		Mad(g, menu[2] == 4 + SoundAvailable + n + VibraAvailable, text[13]);

		ClivePrint(g, 0, ScnHeight - 7, "OK", 0);
	}

	// -------------Display the Pause Screen--------------------------------
	private void DrawPausescreen(Graphics g) {
		FlagVal++;
		g.setClip(0, 0, ScnWidth, ScnHeight);
		g.setColor(67, 2, 109);
		g.fillRect(0, 0, ScnWidth, ScnHeight);

		drawY = 20;
		Gap(g);
		Gap(g);
		Gap(g);
		Gap(g);
		Mad(g, menu[13] == 0, text[116]);
		Gap(g);
		int n = 0;

		if (currentmap != 0) {
			n = (int) 0x2;
			Mad(g, menu[13] == 1, text[106]);
			Gap(g);
			Mad(g, menu[13] == 2, text[107]);
			Gap(g);
		}

		if (SoundAvailable != 0) {
			if (SoundOnOff == 0) {
				Mad(g, menu[13] == 1 + n, text[3]);

			} else {
				Mad(g, menu[13] == 1 + n, text[4]);

			}
			Gap(g);
		}

		Mad(g, menu[13] == 1 + SoundAvailable + n, text[108]);

		ClivePrint(g, 0, ScnHeight - 7, "OK", 0);
		ClivePrint(g, 0, ScnHeight - 7, text[116], 2);
	}

	private void FlushLineScroll(Graphics g) {
		if (ScrollPrintY < (((int) 12 << 1))) {
			ScrollPrintY += charHGT;
			return;
		}
		int y = ScrollPrintY + ((ScnHeight / ((int) 2)) - (((int) 64)));
		int can = scrolldraw;
		
		int l = 0;
		int c ;
		for (int i = start; i < end; i++) {
			if (ca[i] < 'f') {
				l++;
			}
		}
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
				int cy = (int) 17;
				if (c >= 15) {
					c -= 15;
					cy += (int) 6;
				}
				if (c >= 15) {
					c -= 15;
					cy += (int) 6;
				}
				if (c >= 15) {
					c -= 15;
					cy += (int) 6;
				}
				SFont.drawChar(g, ca[i], x, y, fontHGT,0);
					 
			}
			can--;
			// wide letters get extra spacing
			if (ca[i] == 'A' || ca[i] == 'O' || ca[i] == 'G' ) {
				x += 9;
			}
			if (ca[i] == 'W' || ca[i] == 'M' ) {
				x += 9;
			} else if (ca[i] == 'I') {
				x += 6;
			} else {
				x += charWDT;
			}
		}
		ScrollPrintY += charHGT;
	}

	private void DrawScroll(Graphics g) {
		FlagVal++;

		g.setClip(0, 0, midlet.width, midlet.height);
		g.setColor(0, 0, 0);
		g.fillRect(0, 0, midlet.width, midlet.height);

			g.drawImage(nextbtn, 0, midlet.height, Graphics.BOTTOM|Graphics.LEFT);
		
		int cx = (ScnWidth / ((int) 2)) - parchmentXDEC;
		int cy = (ScnHeight / ((int) 2)) - parchmentHGT - scrolltimer;
		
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

			w += 6;
			// 'z' forces a line break
			
			while (ca[curptr] == 'z') {

				end = curptr;
				System.out.println("DrawScroll==========================2");
				FlushLineScroll(g);
				if (ScrollPrintY > (int) 100) {

					DownAllowed = 1;
					return;
				}
				w = 0;
				curptr++;
				start = curptr;

			}
			// line full: break at the last space

			if (w >= 104) {
				end = lastspace;
				
				FlushLineScroll(g);
				if (ScrollPrintY > (int) 100) {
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

		end = curptr;
		FlushLineScroll(g);
		DownAllowed = 0;
		return;
	}

	

}
