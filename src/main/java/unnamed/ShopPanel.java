/*
 * Runs the shop screen: the player picks a party member and one of six items, then unlocks or
 * upgrades that item for the member's gold. Everything goes through state. The key and pointer
 * handlers only request an action by setting a state. paint does the actual check and spend for
 * the pending states 1, 3 and 8, then moves on to a dialog, a message box or the list. Input is
 * dropped while one of those pending states is set, so a confirmation is settled on the next
 * paint. unitIndex picks the panel and is turned into unitId on every paint.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ShopPanel {
	
	public GameHost host;
	/**
	 * One panel per party member, indexed like unitIndex; every slot below party.size() must be
	 * filled or the setup loop fails.
	 */
	public AnimSprite[] panels;
	/**
	 * Wraps within 0..panels.length-1 in both directions.
	 */
	public int unitIndex = 0;
	/**
	 * Refreshed from unitIndex at the start of every paint, and only for indexes 0 to 2. It
	 * indexes gold, the item tables and the word strip.
	 */
	public int unitId = 0;
	/**
	 * Inset of the cursor rectangle, swinging between 0 and 2. blink tells whether it is growing.
	 */
	public byte blinkOffset = 0;
	public boolean blink = false;
	/**
	 * Selected item row, wrapping within 0..5 to match the six drawn rows.
	 */
	public int row = 0;
	// 0/1: item list, 2/3: unlock dialog, 7/8: upgrade dialog, the rest: message boxes
	public int state = 0;
	public Image wordsImage;
	public Image words1Image;
	public Image wordImage;
	public Image special_icons;
	public Image number3;
	public Image number2;
	public Image mon;
	public Image highlight = null;
	public StringSplitter textBox;
	public MessageBox messageBox;
	
	public ShopPanel(GameHost host) {
		this.host = host;
		// Only the first three slots are filled from the party members.
		this.panels = new AnimSprite[host.canvas.party.size()];
		
		if(host.canvas.party.first != null) {
			this.panels[0] = new AnimSprite(host.canvas.party.first);
		}
		
		if(host.canvas.party.second != null) {
			this.panels[1] = new AnimSprite(host.canvas.party.second);
		}
		
		if(host.canvas.party.third != null) {
			this.panels[2] = new AnimSprite(host.canvas.party.third);
		}
		
		for(int i = 0; i < this.panels.length; ++i) {
			this.panels[i].looping = true;
			this.panels[i].setAnimation(4);
			this.panels[i].setPosition(57 + Config.offsetX, 147 + Config.offsetY);
		}
		
		this.wordsImage = GfxUtil.loadImage("/ui/words");
		this.wordImage = GfxUtil.loadImage("/ui/word");
		this.words1Image = GfxUtil.loadImage("/ui/words1");
		this.special_icons = GfxUtil.loadImage("/ui/sicon");
		this.number3 = GfxUtil.loadImage("/ui/num3");
		this.number2 = GfxUtil.loadImage("/ui/num2");
		this.mon = GfxUtil.loadImage("/ui/mon");
		this.highlight = GfxUtil.loadImage("/ui/hl");
		// The dialog strings built in paintUnlock and paintUpgrade use exactly these three
		// characters as markers: '/' between parts, and '+' before and '#' after each inserted
		// value.
		this.textBox = new StringSplitter('/', '+', '#');
		this.messageBox = new MessageBox();
	}
	
	/**
	 * After this, host and panels are null, so the panel must not be painted or given input again.
	 * The loop over panels also needs every slot to be filled.
	 */
	public final void dispose() {
		if(this.host != null) {
			this.host = null;
		}
		
		if(this.wordsImage != null) {
			this.wordsImage = null;
		}
		
		if(this.words1Image != null) {
			this.words1Image = null;
		}
		
		if(this.wordImage != null) {
			this.wordImage = null;
		}
		
		if(this.special_icons != null) {
			this.special_icons = null;
		}
		
		if(this.number3 != null) {
			this.number3 = null;
		}
		
		if(this.number2 != null) {
			this.number2 = null;
		}
		
		if(this.mon != null) {
			this.mon = null;
		}
		
		if(this.highlight != null) {
			this.highlight = null;
		}
		
		if(this.panels != null) {
			for(int i = 0; i < this.panels.length; ++i) {
				this.panels[i].image = null;
				this.panels[i] = null;
			}
			
			this.panels = null;
		}
		
		if(this.textBox != null) {
			this.textBox = null;
		}
		
		if(this.messageBox != null) {
			this.messageBox = null;
		}
		
	}
	
	/**
	 * The inset steps each frame. While blink is set it goes 0, 1, 2 and then clears blink. It
	 * then falls back 1, 0, and the frame at 0 sets blink again. For example, at offset 2 with
	 * width 117 and height 20, the red (0xFF0000) rectangle is drawn at x+2, 112 wide and 17 high.
	 */
	private void drawCursor(Graphics g, int x, int y, int width, int height) {
		if(this.blink) {
			if(++this.blinkOffset == 2) {
				this.blink = false;
			}
		} else if(this.blinkOffset == 0) {
			this.blink = true;
		} else {
			--this.blinkOffset;
		}
		
		g.setColor(16711680);
		g.drawRect(x + this.blinkOffset, y - 1 + this.blinkOffset, width - 1 - (this.blinkOffset << 1), height + 1 - (this.blinkOffset << 1));
	}
	
	/**
	 * Besides drawing, this settles a pending state 1. A locked item opens the unlock dialog (2).
	 * An unlocked item below level 10 opens the upgrade dialog (7). An item already at level 10
	 * goes back to the list. The left softkey label follows the same three cases.
	 */
	private void paintList(Graphics g, int x, int y) {
		DrawUtil.drawBackground(g);
		GfxUtil.drawString(g, new StringBuffer("<").append(this.host.titles[1]).append(">").toString(), 153 + x, 17 + y, 17, 16777215, 0);
		DrawUtil.drawFrame(g, 23 + x, 64 + y, 68, 131, true);
		this.panels[this.unitIndex].update();
		this.panels[this.unitIndex].paint(g);
		DrawUtil.drawBar(g, 29 + x, 84 + y + 38 - 5, 56, true);
		// The clip shows one 13-pixel strip of wordImage chosen by unitId. For example, unitId 2
		// shifts the image up by 26.
		g.setClip(x + 38, y + 153 - 5, 37, 13);
		g.drawImage(this.wordImage, x + 38 - 50, y + 153 - 5 - this.unitId * 13, 20);
		g.setClip(0, 0, Config.screenWidth, Config.screenHeight);
		DrawUtil.drawFrame(g, 94 + x, 64 + y, 123, 131, true);
		
		// One translucent backing bar for each of the six rows, 21 pixels apart, matching the
		// cursor step used below.
		for(int i = 0; i < 6; ++i) {
			GfxUtil.fillAlphaRect(g, 97 + x, 67 + y + 21 * i, 117, 20, 1811939328);
		}
		
		ShopLogic.drawItemList(g, this.unitId, this.wordsImage, this.special_icons, this.words1Image, this.number3, 97 + x, 67 + y);
		this.drawCursor(g, x + 97, y + 67 + this.row * 21, 117, 20);
		DrawUtil.drawFrame(g, 94 + x, 64 + y, 123, 131, false);
		DrawUtil.drawFrame(g, 23 + x, 198 + y, 194, 96, true);
		ShopLogic.drawItemInfo(g, this.words1Image, this.number3, this.unitId, this.row, 33 + x, 207 + y, 5);
		DrawUtil.drawRightSoftkey(g, 0);
		int level = ShopLogic.getItemLevel(this.unitId, Catalog.itemIds[this.unitId][this.row]);
		if(ShopLogic.isUnlocked(this.unitId, Catalog.itemIds[this.unitId][this.row])) {
			if(level < 10) {
				DrawUtil.drawLeftSoftkey(g, 9);
			}
		} else {
			DrawUtil.drawLeftSoftkey(g, 2);
		}
		
		g.drawImage(this.mon, 66 + x, 293 + y + Config.bottomOffset, 20);
		g.drawImage(this.highlight, 66 + x, 293 + y + Config.bottomOffset, 20);
		GfxUtil.drawNumber(this.number2, g, UnitStats.gold[this.unitId], 118 + x, 302 + y + Config.bottomOffset, 7, 10, true, false, 0);
		if(this.state == 1) {
			if(ShopLogic.isUnlocked(this.unitId, Catalog.itemIds[this.unitId][this.row])) {
				if(level < 10) {
					this.state = 7;
				} else {
					this.state = 0;
				}
			} else {
				this.state = 2;
			}
			
			// The text box is reset so the dialog about to open starts fresh.
			this.textBox.reset();
		}
		
	}
	
	/**
	 * Fire, 5 and the left softkey only set state 1. The lookup and the state change happen in the
	 * next paintList. The right softkey sets host.nextScreen to 10.
	 */
	private void handleListKey(int key) {
		if(key != Config.KEY_DOWN && key != Config.KEY_NUM8) {
			if(key != Config.KEY_UP && key != Config.KEY_NUM2) {
				if(key != Config.KEY_RIGHT && key != Config.KEY_NUM6) {
					if(key != Config.KEY_LEFT && key != Config.KEY_NUM4) {
						if(key == Config.KEY_FIRE || key == Config.KEY_NUM5 || key == Config.KEY_SOFT_LEFT) {
							this.state = 1;
						} else if(key == Config.KEY_SOFT_RIGHT) {
							this.host.nextScreen = 10;
						}
					} else if(--this.unitIndex < 0) {
						this.unitIndex = this.panels.length - 1;
					}
				} else if(++this.unitIndex > this.panels.length - 1) {
					this.unitIndex = 0;
				}
			} else if(--this.row < 0) {
				this.row = 5;
			}
		} else if(++this.row > 5) {
			this.row = 0;
		}
		
	}
	
	/**
	 * Hit areas are tested in this order, so the first match wins if two areas overlap.
	 */
	private void handleListPointer(int x, int y) {
		if(GfxUtil.hitTest(x, y, Config.AREA_DOWN, true)) {
			if(++this.row > 5) {
				this.row = 0;
			}
		} else if(GfxUtil.hitTest(x, y, Config.AREA_UP, true)) {
			if(--this.row < 0) {
				this.row = 5;
			}
		} else if(GfxUtil.hitTest(x, y, Config.AREA_RIGHT, true)) {
			if(++this.unitIndex > this.panels.length - 1) {
				this.unitIndex = 0;
			}
		} else if(GfxUtil.hitTest(x, y, Config.AREA_LEFT, true)) {
			if(--this.unitIndex < 0) {
				this.unitIndex = this.panels.length - 1;
			}
		} else if(GfxUtil.hitTest(x, y, Config.AREA_SOFT_LEFT, true) || GfxUtil.hitTest(x, y, Config.AREA_CENTER, true)) {
			this.state = 1;
		} else if(GfxUtil.hitTest(x, y, Config.AREA_SOFT_RIGHT, true)) {
			this.host.nextScreen = 10;
		}
		
	}
	
	/**
	 * Unlock costs are indexed by row only, so a row position shares its level and price across
	 * all members. On state 3: a level below the requirement gives 4. Otherwise, too little gold
	 * gives 11 or 5, depending on Inventory.isAvailable for the last text row. Otherwise the price
	 * is paid, the item is unlocked, and the state becomes 6. For example, with a required level
	 * of 3, a price of 500 and 400 gold at level 5, the gold check fails.
	 */
	private void paintUnlock(Graphics g, int x, int y) {
		DrawUtil.drawBackground(g);
		GfxUtil.drawString(g, new StringBuffer("<").append(this.host.titles[1]).append(">").toString(), 153 + x, 17 + y, 17, 16777215, 0);
		int requiredLevel = this.host.upgradeTable.unlockCosts[this.row][0];
		int price = this.host.upgradeTable.unlockCosts[this.row][1];
		String text = new StringBuffer("<")
			.append("+")
			.append(Catalog.items[Catalog.itemIds[this.unitId][this.row]][1])
			.append("#")
			.append(">/")
			.append(this.host.texts[0])
			.append("+")
			.append(requiredLevel)
			.append("#/")
			.append(this.host.texts[1])
			.append("+")
			.append(price)
			.append("#/")
			.append(this.host.texts[2])
			.toString();
		this.textBox.paint(g, this.host.texts[3], text);
		DrawUtil.drawLeftSoftkey(g, 2);
		DrawUtil.drawRightSoftkey(g, 0);
		if(this.state == 3) {
			if(UnitStats.getLevel(this.unitId) < requiredLevel) {
				this.state = 4;
			} else if(UnitStats.gold[this.unitId] < price) {
				if(Inventory.isAvailable(ItemTable.names.length - 1, false)) {
					this.state = 11;
				} else {
					this.state = 5;
				}
			} else {
				UnitStats.gold[this.unitId] -= price;
				ShopLogic.unlockItem(this.unitId, Catalog.itemIds[this.unitId][this.row]);
				this.state = 6;
			}
		}
		
	}
	
	/**
	 * Every key, including the confirming one, reaches the text box before the state is changed.
	 */
	private void handleUnlockKey(int key) {
		this.textBox.keyPressed(key);
		if(key == Config.KEY_FIRE || key == Config.KEY_NUM5 || key == Config.KEY_SOFT_LEFT) {
			this.state = 3;
		} else if(key == Config.KEY_SOFT_RIGHT) {
			this.state = 0;
		}
		
	}
	
	private void handleUnlockPointer(int x, int y) {
		this.textBox.pointerPressed(x, y);
		if(!GfxUtil.hitTest(x, y, Config.AREA_SOFT_LEFT, true) && !GfxUtil.hitTest(x, y, Config.AREA_CENTER, true)) {
			if(GfxUtil.hitTest(x, y, Config.AREA_SOFT_RIGHT, true)) {
				this.state = 0;
			}
		} else {
			this.state = 3;
		}
		
	}
	
	/**
	 * The price grows with the current level: price = upgradeCostFactor * level, so a factor of
	 * 200 at level 3 costs 600. On state 8: too little gold gives 12 or 9, the same way as the
	 * unlock check. Otherwise the gold is taken, the item found through findItem is upgraded, and
	 * the state becomes 10.
	 */
	private void paintUpgrade(Graphics g, int x, int y) {
		DrawUtil.drawBackground(g);
		GfxUtil.drawString(g, new StringBuffer("<").append(this.host.titles[1]).append(">").toString(), 153 + x, 17 + y, 17, 16777215, 0);
		int level = ShopLogic.getItemLevel(this.unitId, Catalog.itemIds[this.unitId][this.row]);
		int price = this.host.upgradeTable.upgradeCostFactor * level;
		String text = new StringBuffer("<")
			.append("+")
			.append(Catalog.items[Catalog.itemIds[this.unitId][this.row]][1])
			.append("#")
			.append(">/")
			.append(this.host.texts[4])
			.append("+")
			.append(level)
			.append("#")
			.append(this.host.texts[5])
			.append(".")
			.append("/")
			.append(this.host.texts[6])
			.append("+")
			.append(level + 1)
			.append("#")
			.append(this.host.texts[5])
			.append(".")
			.append("/")
			.append(this.host.texts[7])
			.append("+")
			.append(price)
			.append("#")
			.append(this.host.texts[8])
			.append(".")
			.append("/")
			.append(this.host.texts[9])
			.toString();
		this.textBox.paint(g, this.host.texts[10], text);
		DrawUtil.drawLeftSoftkey(g, 9);
		DrawUtil.drawRightSoftkey(g, 0);
		if(this.state == 8) {
			if(UnitStats.gold[this.unitId] < price) {
				if(Inventory.isAvailable(ItemTable.names.length - 1, false)) {
					this.state = 12;
				} else {
					this.state = 9;
				}
			} else {
				this.state = 10;
				UnitStats.gold[this.unitId] -= price;
				ShopLogic.upgradeItem(this.unitId, ShopLogic.findItem(this.unitId, Catalog.itemIds[this.unitId][this.row]));
			}
		}
		
	}
	
	private void handleUpgradeKey(int key) {
		this.textBox.keyPressed(key);
		if(key == Config.KEY_FIRE || key == Config.KEY_NUM5 || key == Config.KEY_SOFT_LEFT) {
			this.state = 8;
		} else if(key == Config.KEY_SOFT_RIGHT) {
			this.state = 0;
		}
		
	}
	
	private void handleUpgradePointer(int x, int y) {
		this.textBox.pointerPressed(x, y);
		if(!GfxUtil.hitTest(x, y, Config.AREA_SOFT_LEFT, true) && !GfxUtil.hitTest(x, y, Config.AREA_CENTER, true)) {
			if(GfxUtil.hitTest(x, y, Config.AREA_SOFT_RIGHT, true)) {
				this.state = 0;
			}
		} else {
			this.state = 8;
		}
		
	}
	
	/**
	 * Each message state, once show returns true, closes its box and goes back. States 4, 5 and 11
	 * return to the unlock dialog. States 9 and 12 return to the upgrade dialog. States 6 and 10
	 * return to the list. States 5 and 9 also call changeScene(1, …) when Config.paymentEnabled
	 * and canvas.paymentReady are both set.
	 */
	public final void paint(Graphics g, int x, int y) {
		if(this.unitIndex == 0) {
			this.unitId = this.host.canvas.party.firstId;
		} else if(this.unitIndex == 1) {
			this.unitId = this.host.canvas.party.secondId;
		} else if(this.unitIndex == 2) {
			this.unitId = this.host.canvas.party.thirdId;
		}
		
		switch(this.state) {
		case 0:
		case 1:
			this.paintList(g, x, y);
			break;
		case 2:
		case 3:
			this.paintUnlock(g, x, y);
			break;
		case 4:
			if(this.messageBox.show(this.host.texts[11], g)) {
				this.messageBox.close();
				this.state = 2;
			}
			break;
		case 5:
			if(this.messageBox.show(this.host.texts[12], g)) {
				this.messageBox.close();
				this.state = 2;
				if(Config.paymentEnabled && this.host.canvas.paymentReady) {
					this.host.canvas.changeScene(1, this.host.canvas.scene, this.host.canvas.scene, false);
				}
			}
			break;
		case 6:
			if(this.messageBox.show(this.host.texts[13], g)) {
				this.messageBox.close();
				this.state = 0;
			}
			break;
		case 7:
		case 8:
			this.paintUpgrade(g, x, y);
			break;
		case 9:
			if(this.messageBox.show(this.host.texts[14], g)) {
				this.messageBox.close();
				this.state = 7;
				if(Config.paymentEnabled && this.host.canvas.paymentReady) {
					this.host.canvas.changeScene(1, this.host.canvas.scene, this.host.canvas.scene, false);
				}
			}
			break;
		case 10:
			if(this.messageBox.show(this.host.texts[15], g)) {
				this.messageBox.close();
				this.state = 0;
			}
			break;
		case 11:
			if(this.messageBox.show(this.host.texts[16], g)) {
				this.messageBox.close();
				this.state = 2;
			}
			break;
		case 12:
			if(this.messageBox.show(this.host.texts[16], g)) {
				this.messageBox.close();
				this.state = 7;
			}
		}
		
	}
	
	/**
	 * States 1, 3 and 8 wait for the next paint to settle them, so keys are dropped in those
	 * states.
	 */
	public final void keyPressed(int key) {
		if(this.state != 1) {
			if(this.state != 8) {
				if(this.state != 3) {
					switch(this.state) {
					case 0:
						this.handleListKey(key);
					case 1:
					default:
						break;
					case 2:
						this.handleUnlockKey(key);
						break;
					case 4:
					case 5:
					case 6:
					case 9:
					case 10:
					case 11:
					case 12:
						this.messageBox.keyPressed(key);
						break;
					case 7:
						this.handleUpgradeKey(key);
					}
					
				}
			}
		}
	}
	
	/**
	 * A release is forwarded to the text box only while a dialog (2 or 7) is open.
	 */
	public final void keyReleased(int key) {
		if(this.state != 1) {
			if(this.state != 8) {
				if(this.state != 3) {
					switch(this.state) {
					case 2:
					case 7:
						this.textBox.keyReleased(key);
					default:
						break;
					}
					
				}
			}
		}
	}
	
	public final void pointerPressed(int x, int y) {
		if(this.state != 1) {
			if(this.state != 8) {
				if(this.state != 3) {
					switch(this.state) {
					case 0:
						this.handleListPointer(x, y);
					case 1:
					default:
						break;
					case 2:
						this.handleUnlockPointer(x, y);
						break;
					case 4:
					case 5:
					case 6:
					case 9:
					case 10:
					case 11:
					case 12:
						this.messageBox.pointerPressed(x, y);
						break;
					case 7:
						this.handleUpgradePointer(x, y);
					}
					
				}
			}
		}
	}
	
	/**
	 * A release is forwarded only while a dialog is open, and the text box is given only the x
	 * coordinate.
	 */
	public final void pointerReleased(int x, int y) {
		if(this.state != 1) {
			if(this.state != 8) {
				if(this.state != 3) {
					switch(this.state) {
					case 2:
					case 7:
						this.textBox.pointerReleased(x);
					default:
						break;
					}
					
				}
			}
		}
	}
	
}
