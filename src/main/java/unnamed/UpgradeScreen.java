/*
 * Draws the per-unit upgrade screen for the current party and runs the purchase of each unit's
 * next upgrade tier. paint first turns selectedIndex into stage, the selected member's unit id,
 * and then draws by state: 0 is the overview, 1 and 2 the purchase text, and 3 to 5 the result
 * dialogs. The input methods route by the same state. State 0 moves the selection or opens the
 * purchase (state 1), and state 1 confirms (state 2) or backs out. The purchase is applied in the
 * next paint. Gold, stats, bonuses and unlocked flags live in static arrays indexed by stage.
 * While GameProgress.progress is below 33 only a locked message is drawn and only back is handled.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class UpgradeScreen
{
    /**
     * Number of upgrade tiers per unit, and also the row stride of each unit's block in
     * gridPositions.
     */
    private static final int MAX_UPGRADES = 10;
    /**
     * Bar pixel width is value * 63 / max in integer math, so a full value gives 63 pixels.
     */
    private static final int BAR_MAX_WIDTH = 63;
    private static final int BAR_HEIGHT = 2;
    /**
     * Forty base coordinates in four blocks of ten; tier i of stage s uses row i + s * 10, so
     * drawScreen indexes inside the table only for stage 0 to 3.
     */
    public int[][] gridPositions = {
        {139, 190}, {119, 203}, {122, 237}, {136, 252}, {126, 279}, {160, 268}, {187, 275}, {194, 256},
        {178, 237}, {204, 221}, {123, 195}, {150, 205}, {141, 231}, {126, 252}, {153, 255}, {133, 276},
        {160, 276}, {184, 273}, {202, 266}, {182, 242}, {130, 242}, {148, 249}, {167, 258}, {169, 277},
        {151, 231}, {133, 217}, {177, 228}, {162, 208}, {188, 204}, {177, 189}, {120, 201}, {126, 221},
        {127, 245}, {123, 263}, {154, 267}, {195, 256}, {191, 238}, {172, 233}, {160, 217}, {191, 211}
    };

    public GameHost host;
    public Image digitsLarge;
    public Image digits;
    public Image words;
    public Image dividers;
    public Image ticks;
    public Image attributeIcons;
    public Image moneyIcon;
    public Image highlight;
    public Image mapImage;
    public AnimSprite gridSprite;
    /**
     * Index into panels; it wraps at both ends and paint maps it to stage.
     */
    public int selectedIndex;
    public AnimSprite[] panels;
    public StringSplitter textMenu;
    public MessageBox dialog;
    /**
     * Recomputed at the start of every paint; it indexes UnitStats and Purchases, picks the
     * gridPositions block and picks the 118-pixel slice of mapImage.
     */
    public int stage;
    /**
     * 0 overview, 1 purchase shown, 2 purchase confirmed and pending, 3 to 5 the result dialogs
     * drawn by paint.
     */
    public int state;

    public UpgradeScreen(GameHost host)
    {
        this.host = host;
        // Slots are filled by fixed position while the array length comes from size(), and
        // the loop below dereferences every slot, so each slot below size() needs its member
        // present.
        panels = new AnimSprite[host.canvas.party.size()];

        if (host.canvas.party.first != null)
            panels[0] = new AnimSprite(host.canvas.party.first);

        if (host.canvas.party.second != null)
            panels[1] = new AnimSprite(host.canvas.party.second);

        if (host.canvas.party.third != null)
            panels[2] = new AnimSprite(host.canvas.party.third);

        // All panels share one position and loop animation 4; paint draws only the selected one.
        for (int i = 0; i < panels.length; i++)
        {
            panels[i].looping = true;
            panels[i].setAnimation(4);
            panels[i].setPosition(54 + Config.offsetX, 114 + Config.offsetY);
        }

        digitsLarge = GfxUtil.loadImage("/ui/num2");
        digits = GfxUtil.loadImage("/ui/num");
        words = GfxUtil.loadImage("/ui/word");
        dividers = GfxUtil.loadImage("/ui/di");
        ticks = GfxUtil.loadImage("/ui/t");
        attributeIcons = GfxUtil.loadImage("/ui/atti");
        moneyIcon = GfxUtil.loadImage("/ui/mon");
        highlight = GfxUtil.loadImage("/ui/hl");
        mapImage = GfxUtil.loadImage("/ui/xy");
        // One sprite is repainted at several positions, once for each unlocked tier.
        gridSprite = new AnimSprite("/ui/dd.sprite", "/ui/dd.png");
        gridSprite.setAnimation(0);
        // Its three separators match the markers drawPurchase puts into the body text: '/' ends a
        // line and '*' and '#' wrap each value.
        textMenu = new StringSplitter('/', '*', '#');
        dialog = new MessageBox();
    }

    private void drawScreen(Graphics graphics, int offsetX, int offsetY)
    {
        DrawUtil.drawBackground(graphics);
        // Anchor 17 is HCENTER | TOP, so the bracketed menu name is centred on x = 153 + offsetX.
        GfxUtil.drawString(graphics, new StringBuffer("<").append(host.titles[3]).append(">").toString(), 153 + offsetX, 17 + offsetY, 17, 0xffffff, 0);

        // The screen stays locked until enough progress has been made
        if (GameProgress.progress < 33)
        {
            // The box is three font lines tall and starts one line above the screen centre, so the
            // message drawn at the centre sits inside it.
            DrawUtil.drawFrame(graphics, 23 + offsetX, (Config.screenHeight >> 1) - Config.font.getHeight(), 194, Config.font.getHeight() * 3, true);
            GfxUtil.drawString(graphics, host.lockedMessage, Config.screenWidth >> 1, Config.screenHeight >> 1, 17, 0xff0000, 0);
            DrawUtil.drawRightSoftkey(graphics, 0);
            return;
        }

        drawLeftPanel(graphics, offsetX, offsetY);
        drawRightPanel(graphics, offsetX, offsetY);
        // mapImage is a vertical strip of 118-pixel slices. The clip shows one slice, shifted up
        // by stage * 118. With stage 2, for example, rows 236 to 353 of the image show.
        graphics.setClip(offsetX + 26, offsetY + 173, 188, 118);
        graphics.drawImage(mapImage, 26 + offsetX, 173 + offsetY - stage * 118, 20);
        graphics.setClip(0, 0, Config.screenWidth, Config.screenHeight);
        DrawUtil.drawFrame(graphics, 23 + offsetX, 170 + offsetY, 194, 124, false);

        // countUnlocked starts at 1, so this is the number of bought tiers. With 3 bought, the
        // loop draws markers at rows 0, 1 and 2 of the block.
        int unlockedIndex = countUnlocked() - 1;
        for (int i = 0; i < unlockedIndex; i++)
        {
            gridSprite.setPosition(offsetX + gridPositions[i + stage * MAX_UPGRADES][0], offsetY + gridPositions[i + stage * MAX_UPGRADES][1]);
            gridSprite.paint(graphics);
        }

        // Advanced once per paint rather than per marker, so all markers show the same frame.
        gridSprite.update();
        DrawUtil.drawRightSoftkey(graphics, 0);

        // The confirm softkey appears only while tiers remain; the input handlers apply the same
        // test before opening a purchase.
        if (unlockedIndex != MAX_UPGRADES)
            DrawUtil.drawLeftSoftkey(graphics, 2);

        graphics.drawImage(moneyIcon, 66 + offsetX, 293 + offsetY + Config.bottomOffset, 20);
        graphics.drawImage(highlight, 66 + offsetX, 293 + offsetY + Config.bottomOffset, 20);
        // The gold shown is the selected unit's own gold, the balance drawPurchase spends.
        GfxUtil.drawNumber(digitsLarge, graphics, UnitStats.gold[stage], 118 + offsetX,
                  302 + offsetY + Config.bottomOffset, 7, 10, true, false, 0);
    }

    private void drawLeftPanel(Graphics graphics, int offsetX, int offsetY)
    {
        GfxUtil.fillAlphaRect(graphics, 23 + offsetX, 64 + offsetY, 103, 104, Config.colors[3]);
        graphics.setColor(0);
        graphics.fillRect(23 + offsetX, 117 + offsetY, 103, 1);
        // Only the selected member's panel is animated and drawn.
        panels[selectedIndex].update();
        panels[selectedIndex].paint(graphics);
        DrawUtil.drawBar(graphics, 26 + offsetX, 84 + offsetY, 56, true);
        graphics.drawImage(dividers, 54 + offsetX, 124 + offsetY, 20);
        graphics.drawImage(dividers, 54 + offsetX, 138 + offsetY, 20);
        graphics.drawImage(dividers, 54 + offsetX, 152 + offsetY, 20);
        DrawUtil.drawWord(graphics, words, 99 + offsetX, 76 + offsetY, 0, 11);
        DrawUtil.drawWord(graphics, words, 87 + offsetX, 94 + offsetY, 2, stage);
        DrawUtil.drawWord(graphics, words, 23 + offsetX, 123 + offsetY, 1, 11);
        DrawUtil.drawWord(graphics, words, 48 + offsetX, 123 + offsetY, 0, 12);
        DrawUtil.drawWord(graphics, words, 23 + offsetX, 137 + offsetY, 0, 0);
        DrawUtil.drawWord(graphics, words, 48 + offsetX, 137 + offsetY, 0, 12);
        DrawUtil.drawWord(graphics, words, 23 + offsetX, 151 + offsetY, 0, 1);
        DrawUtil.drawWord(graphics, words, 48 + offsetX, 151 + offsetY, 0, 12);
        // Each stat line draws the current value at x 81 and the maximum at x 91, 14 pixels apart
        // vertically, next to the divider images.
        GfxUtil.drawNumber(digitsLarge, graphics, UnitStats.level[stage], offsetX + 87, offsetY + 78, 7, 10, true, false, 0);
        GfxUtil.drawNumber(digits, graphics, UnitStats.hp[stage], offsetX + 81, offsetY + 124, 6, 7, false, false, 0);
        GfxUtil.drawNumber(digits, graphics, UnitStats.maxHp(stage), offsetX + 91, offsetY + 124, 6, 7, true, false, 0);
        GfxUtil.drawNumber(digits, graphics, UnitStats.mp[stage], offsetX + 81, offsetY + 124 + 14, 6, 7, false, false, 0);
        GfxUtil.drawNumber(digits, graphics, UnitStats.maxMp(stage), offsetX + 91, offsetY + 124 + 14, 6, 7, true, false, 0);
        GfxUtil.drawNumber(digits, graphics, UnitStats.exp[stage], offsetX + 81, offsetY + 124 + 14 + 14, 6, 7, false, false, 0);
        GfxUtil.drawNumber(digits, graphics, UnitStats.maxExp(stage), offsetX + 91, offsetY + 124 + 14 + 14, 6, 7, true, false, 0);
        // Each bar is clipped to the value's share of the bar width
        graphics.setClip(57 + offsetX, 131 + offsetY,
                         UnitStats.hp[stage] * BAR_MAX_WIDTH / UnitStats.maxHp(stage), BAR_HEIGHT);
        // Worked example: with maxHp 630, hp 315 gives 315 * 63 / 630 = 31 pixels of bar.
        graphics.drawImage(ticks, 57 + offsetX, 131 + offsetY - 4, 20);
        graphics.setClip(57 + offsetX, 131 + offsetY + 14,
                         UnitStats.mp[stage] * BAR_MAX_WIDTH / UnitStats.maxMp(stage), BAR_HEIGHT);
        // The tick image is drawn at a different vertical shift for each bar (-4, 0, -2), so a
        // different 2-pixel band of it shows through each clip.
        graphics.drawImage(ticks, 57 + offsetX, 131 + offsetY + 14, 20);
        graphics.setClip(57 + offsetX, 131 + offsetY + 14 + 14,
                         UnitStats.exp[stage] * BAR_MAX_WIDTH / UnitStats.maxExp(stage), BAR_HEIGHT);
        graphics.drawImage(ticks, 57 + offsetX, 131 + offsetY + 14 + 14 - 2, 20);
        // The full-screen clip is restored so later drawing is not cut to the last bar.
        graphics.setClip(0, 0, Config.screenWidth, Config.screenHeight);
    }

    /**
     * attributeIcons is a horizontal strip of 20-pixel icons; shifting it left by index * 20 under
     * a 20x20 clip shows one icon, for example x - 60 for index 3.
     */
    private void drawAttributeIcon(Graphics graphics, int x, int y, int index)
    {
        graphics.setClip(x, y, 20, 20);
        graphics.drawImage(attributeIcons, x - index * 20, y, 20);
        graphics.setClip(0, 0, Config.screenWidth, Config.screenHeight);
    }

    private void drawRightPanel(Graphics graphics, int offsetX, int offsetY)
    {
        GfxUtil.fillAlphaRect(graphics, 128 + offsetX, 64 + offsetY, 89, 104, Config.colors[3]);

        // Five attribute rows, 21 pixels apart, each with an icon and a trailing word.
        for (int i = 0; i < 5; i++)
        {
            drawAttributeIcon(graphics, 128 + offsetX, offsetY + 64 + 21 * i, i);
            DrawUtil.drawWord(graphics, words, 176 + offsetX, offsetY + 68 + 21 * i, 0, 12);
        }

        DrawUtil.drawWord(graphics, words, 151 + offsetX, 68 + offsetY, 0, 2);
        DrawUtil.drawWord(graphics, words, 151 + offsetX, 89 + offsetY, 0, 3);
        DrawUtil.drawWord(graphics, words, 151 + offsetX, 110 + offsetY, 0, 10);
        DrawUtil.drawWord(graphics, words, 151 + offsetX, 131 + offsetY, 0, 6);
        DrawUtil.drawWord(graphics, words, 151 + offsetX, 152 + offsetY, 0, 5);
        GfxUtil.drawNumber(digitsLarge, graphics, UnitStats.attack(stage), offsetX + 182, offsetY + 70, 7, 10, true, false, 0);
        GfxUtil.drawNumber(digitsLarge, graphics, UnitStats.defense(stage), offsetX + 182, offsetY + 70 + 21, 7, 10, true, false, 0);
        GfxUtil.drawNumber(digitsLarge, graphics, UnitStats.speed[stage], offsetX + 182, offsetY + 70 + 21 + 21, 7, 10, true, false, 0);
        GfxUtil.drawNumber(digitsLarge, graphics, UnitStats.critRate(stage), offsetX + 182,
                  offsetY + 70 + 21 + 21 + 21, 7, 10, true, true, 0);
        GfxUtil.drawNumber(digitsLarge, graphics, UnitStats.evadeRate(stage), offsetX + 182,
                  offsetY + 70 + 21 + 21 + 21 + 21, 7, 10, true, true, 0);
    }

    /**
     * Returns 1 plus the number of set flags for the current stage: the 1-based number of the next
     * tier to buy, with 11 meaning all ten are bought. It counts flags, not a contiguous prefix.
     */
    private int countUnlocked()
    {
        int count = 1;

        for (int i = 0; i < MAX_UPGRADES; i++)
            if (Purchases.unlocked[stage][i])
                count++;

        return count;
    }

    private void handleKeyPress(int keyCode)
    {
        // Locked: only back does anything, and it requests screen 10.
        if (GameProgress.progress < 33)
        {
            if (keyCode == Config.KEY_SOFT_RIGHT)
                host.nextScreen = 10;

            return;
        }

        // Selection wraps; with three panels, right from 2 goes to 0 and left from 0 goes to 2.
        if (keyCode == Config.KEY_RIGHT || keyCode == Config.KEY_NUM6)
        {
            if (++selectedIndex > panels.length - 1)
                selectedIndex = 0;
        }
        else if (keyCode == Config.KEY_LEFT || keyCode == Config.KEY_NUM4)
        {
            if (--selectedIndex < 0)
                selectedIndex = panels.length - 1;
        }
        else if (keyCode == Config.KEY_FIRE || keyCode == Config.KEY_NUM5 || keyCode == Config.KEY_SOFT_LEFT)
        {
            // All ten tiers bought: nothing to purchase, so the key is ignored.
            if (countUnlocked() - 1 == MAX_UPGRADES)
                return;

            // The text menu is reset before the purchase view is entered, so it starts from its
            // initial state.
            textMenu.reset();
            state = 1;
        }
        else if (keyCode == Config.KEY_SOFT_RIGHT)
        {
            host.nextScreen = 10;
        }
    }

    /**
     * Touch version of handleKeyPress, with the same locked check, wrapping and all-bought guard,
     * using the configured touch areas instead of key codes.
     */
    private void handlePointerPress(int x, int y)
    {
        if (GameProgress.progress < 33)
        {
            if (GfxUtil.hitTest(x, y, Config.AREA_SOFT_RIGHT, true))
                host.nextScreen = 10;

            return;
        }

        if (GfxUtil.hitTest(x, y, Config.AREA_RIGHT, true))
        {
            if (++selectedIndex > panels.length - 1)
                selectedIndex = 0;
        }
        else if (GfxUtil.hitTest(x, y, Config.AREA_LEFT, true))
        {
            if (--selectedIndex < 0)
                selectedIndex = panels.length - 1;
        }
        else if (GfxUtil.hitTest(x, y, Config.AREA_SOFT_LEFT, true) || GfxUtil.hitTest(x, y, Config.AREA_CENTER, true))
        {
            if (countUnlocked() - 1 == MAX_UPGRADES)
                return;

            textMenu.reset();
            state = 1;
        }
        else if (GfxUtil.hitTest(x, y, Config.AREA_SOFT_RIGHT, true))
        {
            host.nextScreen = 10;
        }
    }

    /**
     * Draws the offer for the next tier and, when state is 2, settles it. Each outcome moves state
     * to 3, 4 or 5, so the purchase runs once per confirmation.
     */
    private void drawPurchase(Graphics graphics, int offsetX, int offsetY)
    {
        DrawUtil.drawBackground(graphics);
        GfxUtil.drawString(graphics, new StringBuffer("<").append(host.titles[3]).append(">").toString(), 153 + offsetX, 17 + offsetY, 17, 0xffffff, 0);

        // 1-based number of the tier on offer; its bonuses are row upgradeIndex - 1. Cost grows
        // linearly: tier 3 with costPerLevel 200 costs 600.
        int upgradeIndex = countUnlocked();
        int cost = upgradeIndex * host.upgradeTable.costPerLevel;
        // One '/'-terminated line per bonus, with each value wrapped in '*' and '#'. The third and
        // fourth bonuses get a '%' sign, then a final line carries the cost.
        String bodyText =
            new StringBuffer(host.statNames[0]).append(host.upgradeTexts[2]).append("*").append(host.upgradeTable.bonuses[upgradeIndex - 1][0]).append("#;/").append(host.statNames[1]).append(host.upgradeTexts[2]).append("*").append(host.upgradeTable.bonuses[upgradeIndex - 1][1]).append("#;/").append(host.statNames[2]).append(host.upgradeTexts[2]).append("*").append(host.upgradeTable.bonuses[upgradeIndex - 1][2]).append("%#;/").append(host.statNames[3]).append(host.upgradeTexts[2]).append("*").append(host.upgradeTable.bonuses[upgradeIndex - 1][3]).append("%#;/").append(host.upgradeTexts[3]).append("*").append(cost).append("#").append(host.upgradeTexts[4]).append(";/").toString();

        // The last tier gets one extra line of text before the closing text.
        if (upgradeIndex == MAX_UPGRADES)
            bodyText = new StringBuffer(bodyText).append(host.upgradeTexts[5]).append("/").toString();

        bodyText = new StringBuffer(bodyText).append(host.upgradeTexts[6]).toString();
        String title = new StringBuffer(host.upgradeTexts[0]).append(upgradeIndex).append(host.upgradeTexts[1]).toString();
        textMenu.paint(graphics, title, bodyText);
        DrawUtil.drawRightSoftkey(graphics, 0);
        DrawUtil.drawLeftSoftkey(graphics, 2);

        if (state == 2)
        {
            // Gold is checked first. If it is short, holding the last item listed in
            // ItemTable.names leads to state 5 instead of state 3.
            if (UnitStats.gold[stage] >= cost)
            {
                // Buying tier 10 also sets the unit's maxedOut flag.
                if (upgradeIndex == MAX_UPGRADES)
                    UnitStats.maxedOut[stage] = true;

                // Marks the tier, takes the gold and adds that tier's four bonuses to the unit's
                // running bonus totals.
                Purchases.unlocked[stage][upgradeIndex - 1] = true;
                UnitStats.gold[stage] -= cost;
                UnitStats.attackBonus[stage] += host.upgradeTable.bonuses[upgradeIndex - 1][0];
                UnitStats.defenseBonus[stage] += host.upgradeTable.bonuses[upgradeIndex - 1][1];
                UnitStats.critBonus[stage] += host.upgradeTable.bonuses[upgradeIndex - 1][2];
                UnitStats.evadeBonus[stage] += host.upgradeTable.bonuses[upgradeIndex - 1][3];
                state = 4;
            }
            else if (Inventory.isAvailable(ItemTable.names.length - 1, false))
            {
                state = 5;
            }
            else
            {
                state = 3;
            }
        }
    }

    /**
     * Called from keyPressed in state 1. The key goes to the text menu first,
     * then fire or select confirms and back returns to the overview.
     */
    private void handlePurchaseKey(int keyCode)
    {
        textMenu.keyPressed(keyCode);

        if (keyCode == Config.KEY_NUM5 || keyCode == Config.KEY_FIRE || keyCode == Config.KEY_SOFT_LEFT)
        {
            state = 2;
        }
        else if (keyCode == Config.KEY_SOFT_RIGHT)
        {
            state = 0;
        }
    }

    /**
     * Called from pointerPressed in state 1. The text menu sees the touch first, then the confirm
     * or select area confirms and the back area returns to the overview.
     */
    private void handlePurchasePointer(int x, int y)
    {
        textMenu.pointerPressed(x, y);

        if (GfxUtil.hitTest(x, y, Config.AREA_SOFT_LEFT, true) || GfxUtil.hitTest(x, y, Config.AREA_CENTER, true))
        {
            state = 2;
        }
        else if (GfxUtil.hitTest(x, y, Config.AREA_SOFT_RIGHT, true))
        {
            state = 0;
        }
    }

    /**
     * The selected party slot decides stage before anything is drawn, so input handlers that use
     * stage, such as countUnlocked, see the value from the last paint.
     */
    public final void paint(Graphics graphics, int offsetX, int offsetY)
    {
        if (selectedIndex == 0)
            stage = host.canvas.party.firstId;
        else if (selectedIndex == 1)
            stage = host.canvas.party.secondId;
        else if (selectedIndex == 2)
            stage = host.canvas.party.thirdId;

        switch (state)
        {
            case 0:
                drawScreen(graphics, offsetX, offsetY);
                break;

            case 1:
            case 2:
                drawPurchase(graphics, offsetX, offsetY);
                break;

            case 3:
                // A true return from show is treated as the dialog being finished: it is reset and
                // the screen goes back to the purchase view, with sound 1 played when sound is on.
                if (dialog.show(host.upgradeTexts[7], graphics))
                {
                    dialog.close();
                    state = 1;

                    if (Config.soundEnabled && host.canvas.soundOn)
                        host.canvas.playSound(1, host.canvas.volume, host.canvas.volume, false);
                }

                break;

            case 4:
                // After a successful purchase the screen returns to the overview, which shows the
                // new marker and gold.
                if (dialog.show(host.upgradeTexts[8], graphics))
                {
                    dialog.close();
                    state = 0;
                }

                break;

            case 5:
                // This outcome also returns to the purchase view.
                if (dialog.show(host.upgradeTexts[9], graphics))
                {
                    dialog.close();
                    state = 1;
                }

                break;
        }
    }

    /**
     * State 2 takes no input because the next paint always replaces it.
     */
    public final void keyPressed(int keyCode)
    {
        switch (state)
        {
            case 0:
                handleKeyPress(keyCode);
                break;

            case 1:
                handlePurchaseKey(keyCode);
                break;

            case 3:
            case 4:
            case 5:
                dialog.keyPressed(keyCode);
                break;
        }
    }

    /**
     * Key releases matter only while the purchase text is shown.
     */
    public final void keyReleased(int keyCode)
    {
        switch (state)
        {
            case 1:
                textMenu.keyReleased(keyCode);
                break;
        }
    }

    /**
     * Touch counterpart of keyPressed, with the same routing by state.
     */
    public final void pointerPressed(int x, int y)
    {
        switch (state)
        {
            case 0:
                handlePointerPress(x, y);
                break;

            case 1:
                handlePurchasePointer(x, y);
                break;

            case 3:
            case 4:
            case 5:
                dialog.pointerPressed(x, y);
                break;
        }
    }

    public final void pointerReleased(int x, int y)
    {
        switch (state)
        {
            case 1:
                // Only the x coordinate is passed on to the text menu.
                textMenu.pointerReleased(x);
                break;
        }
    }

    /**
     * Drops every reference, including the images held by the sprite and the panels, so the screen
     * must not be painted or given input afterwards.
     */
    public final void dispose()
    {
        if (host != null)
            host = null;

        if (digitsLarge != null)
            digitsLarge = null;

        if (digits != null)
            digits = null;

        if (words != null)
            words = null;

        if (dividers != null)
            dividers = null;

        if (ticks != null)
            ticks = null;

        if (attributeIcons != null)
            attributeIcons = null;

        if (moneyIcon != null)
            moneyIcon = null;

        if (highlight != null)
            highlight = null;

        if (mapImage != null)
            mapImage = null;

        if (gridSprite != null)
        {
            gridSprite.image = null;
            gridSprite = null;
        }

        if (panels != null)
        {
            for (int i = 0; i < panels.length; i++)
            {
                panels[i].image = null;
                panels[i] = null;
            }

            panels = null;
        }

        if (textMenu != null)
            textMenu = null;

        if (dialog != null)
            dialog = null;

        // The coordinate table belongs to this instance, so its rows are released along with it.
        if (gridPositions != null)
        {
            for (int i = 0; i < gridPositions.length; i++)
                gridPositions[i] = null;

            gridPositions = null;
        }
    }
}
