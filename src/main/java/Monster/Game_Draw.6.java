package Monster;
import java.util.Random;
import javax.microedition.lcdui.Canvas;

public class Game_Draw extends Canvas {

	int bgtileSIZ = 13; 
	public int key_up = 0, key_down = 0, key_left = 0, key_right = 0, key_fire = 0;
	public int key_0 = 0, key_1 = 0, key_3 = 0;
	public int LoopModeWanted = 10;
	public int FirstFrame = 1, Debounce;
	private Random random;

	
	int n, FlagVal;

	byte bgrlayer[] = new byte[1024];
	int Lives;
	int enemyx[] = new int[90];
	int enemyy[] = new int[90];
	byte enemytype[] = new byte[90 + 1];
	byte enemydir[] = new byte[90];
	int enemydata1[] = new int[90];
	int enemydata2[] = new int[90];
	int currentmap;
	int flame, flameadd;
	//for cheat
	int[] cheatactive = {0, 0, 0};
	int mins, secs, temp, temp2;
	int casperflash, wendyflash;
	int spellpos, spelltime, spellticks, spelltype;
	int quake;
	int trioghost, trioghostfoe, trioghostlives, trioghostflash, trioghostoffset;
	int magicnum = 6;
	int followmode, controlled;
	int bump;
	int type;
	int casperpushing, wendypushing;
	int casperpulling, wendypulling;
	int casperpullingdir, wendypullingdir;
	int wendycarry;
	int gfxval;
	int realcol, colposx, colposy;
	int spiketime[] = new int[5];
	int switches[] = new int[6];
	int oldswitches[] = new int [6];

	byte moverx[] = new byte[40];
	byte movery[] = new byte[40];
	int moverxo[] = new int[40];
	int moveryo[] = new int[40];
	byte moverdir[] = new byte[40];
	byte moverctr[] = new byte[40];

	byte moverfollowx[] = new byte[3];
	byte moverfollowy[] = new byte[3];
	byte movertype[] = new byte[40];
	byte moverflag[] = new byte[40];
	byte moverbump[] = new byte[40];
	byte moverprops[] = new byte[40];

	int newroomwanted;
	int autopilotptr;

	long time1, time2, diff;
	int weevilfrozen, foundmover;
	public MonsterCaves midlet;
	private boolean boyflag = true;


	public void ProcessGame() {

		if (FirstFrame == 1)
         {
         DrawRoom();
         FirstFrame = 0;
         Debounce = 5;
         }
	
		if (quake > 0) {

			quake--;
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


		spiketime[0] += 4;
		spiketime[0] &= 255;
		spiketime[1] += 2;
		spiketime[1] &= 255;
		spiketime[2] += 4;
		spiketime[2] &= 255;
		flame = random.nextInt();
		flameadd = random.nextInt();

		for (n = 0; n < 6; n++) {
			oldswitches[n] = switches[n];
			switches[n] = 1;
		}

		for (n = 0; n < 90; n++) {
			int type = enemytype[n];
			boolean atq = type < 0;
			if (atq) {
				continue;
			}

			switch (type) {
			case 0: {

				boolean y = spelltype != 1;
				if (y) {
					temp = 0;
					if (controlled == 0) {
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
							doautopilot(0);
						}
						testforaction(0, temp);
					}
					if (controlled == 1) {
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

			case 23: {
				enemydir[n]++;
				boolean yt = enemydir[n] == 8;
				if (yt) {
					enemytype[n] = -1;
				}

				break;
			}

			case 25: {
				enemyy[n]--;
				enemydata1[n]++;
				boolean ms = enemydata1[n] == 16;
				if (ms) {
					enemytype[n] = -1;
				}
				break;
			}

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
										enemyy[n] = movery[temp2] * bgtileSIZ + moverxo[temp2];
										enemydir[n] = 0;
										enemytype[n] = 23;
										updateblock(16 * bgtileSIZ,13 * bgtileSIZ, 28, -1);
										autopilotptr = 158;
									} else {
										enemyx[n] = moverx[temp2] * bgtileSIZ + moverxo[temp2];
										enemyy[n] = movery[temp2] * bgtileSIZ + moverxo[temp2];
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

		l = newroomwanted != -1;
		if (l) {
			LoopModeWanted = 6;
		}
	}

	
}
