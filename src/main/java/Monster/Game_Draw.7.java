package Monster;
import javax.microedition.lcdui.Canvas;

/*
 * Movement, push, pull and damage logic for the movers, plus the autopilot step.
 */
public class Game_Draw extends Canvas {

    int bgtileSIZ = 13;

    public int LoopModeWanted = 10;

    public byte[] highscores = new byte[10];

    public int vibrawanted = 0;

    byte[] collayer = new byte[832];

    int currentmap, exitx, exity, gamecomplete = 0;

    int ScrollText;

    int[] cheatactive = { 0, 0, 0 };

    public int HighestLev;


    int temp, temp2,
            casperfloat, casperflash, wendyflash, spelltype, quake, trioghost, followmode, controlled, bump,
            type, pulling, casperpushing, wendypushing, casperpulling, wendypulling, caspershooting, wendyshooting,
            AfterSpeechAction, gfxval, colval, realcol;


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
                LoopModeWanted = 4;
                temp = 0;
                autopilotptr = -1;
            }
        }
    }

    int Lives;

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


    void reset(int m) {
        leavespot(-1, moverx[m], movery[m]);
        moverctr[m] = 0;
        moverxo[m] = 0;
        moveryo[m] = 0;
        moverx[m] = moversafex[m];
        movery[m] = moversafey[m];
        markspot(moverx[m], movery[m]);

    }


    byte[] moverx = new byte[40], movery = new byte[40];
    int[] moverxo = new int[40], moveryo = new int[40];
    byte[] moverdir = new byte[40], moverctr = new byte[40], moversafex = new byte[3], moversafey = new byte[3],
            movertype = new byte[40], moverflag = new byte[40], moverleg = new byte[40], moverprops = new byte[40];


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


            if ((moverprops[m] & 64) == 0) {
                markspot(moverx[m], movery[m]);
            }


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


                if ((realcol & 63) == 2) {
                    damage(m, 1);
                    return;
                }


                if (m == 0) {

                    if (casperpulling == 0) {
                        casperpushing = 0;
                    }

                    caspershooting = 0;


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

                if (gfxval == 16) {
                    sound03 = true;

                    updateblock(moverx[m] * bgtileSIZ, movery[m] * bgtileSIZ, 22, 0);


                    gotpowerspell = 1;

                }
                if (currentmap == 0 && gfxval == 44) {

                    short rm = (short) collayer[moverx[m] + (movery[m] - 1 << 5)];

                    rm &= 63;


                    if (rm != 0) {
                        newroomwanted = rm;
                    }

                }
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

            if (di == 1) {

                if (moverdir[m] != 3) {
                    moverdir[m] = 3;
                } else {
                    collide(moverx[m], movery[m] - 1);

                    testcarry(m, 0, -1);


                    if (m <= 1 && currentmap == 0 && (gfxval == 0 || gfxval == 13) &&
                            collayer[moverx[m] + (movery[m] - 2 << 5)] != 99) {
                        updateblock(moverx[m] * bgtileSIZ, (movery[m] - 1) * bgtileSIZ, 44, 0);
                        updateblock(moverx[m] * bgtileSIZ, (movery[m] - 2) * bgtileSIZ, 22, -1);
                        magic(moverx[m] * bgtileSIZ, movery[m] * bgtileSIZ, 22, 44);
                    }


                    if (m == 1) {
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


                    if (m == 2 && gfxval == 11) {
                        updateblock(moverx[m] * bgtileSIZ, (movery[m] - 1) * bgtileSIZ, 44, 0);
                        updateblock(moverx[m] * bgtileSIZ, (movery[m] - 2) * bgtileSIZ, bgtileSIZ, 0);
                        magic(moverx[m] * bgtileSIZ, movery[m] * bgtileSIZ, 22, 44);
                        removeyellowkey();
                    }


                    testfloor(m, 0, -1);
                    testpush(m, 0, -1);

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


        if (moverctr[m] == 0 && (m != 0 || autopilotptr == -1)) {
            moverleg[m] = 2;
        }

    }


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


    int gotpowerspell, gotredkey, gotbluekey, gotyellowkey, doorsopen, newroomwanted, autopilotptr, weevilfrozen;
    int foundmover;
    byte levdone;
    private boolean sound03;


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


}
