package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 战斗界面：底部指令菜单、技能面板、物品面板以及战斗场景的绘制与输入处理。
 */
public final class BattleScreen extends BaseScreen {

    public int pos_y = (Config.screenHeight - 44) - (Config.font.getHeight() + 2);
    /** 头像滑入偏移，为 0 时才接受输入。 */
    public int x_Move;
    public boolean isUp;
    public int pos_y_Move;
    /** 选中框闪烁的内缩量。 */
    public byte blinkStep;
    public boolean blinkGrowing;
    public StringSplitter dt;
    public MessageBox messageBox;
    public SelectorGrid selectorGrid;
    public Image ui1;
    public Image ui2;
    public Image vivi1;
    public Image vivi2;
    public Image toukuang;
    public Image he;
    public Image portrait;
    public Image fj;
    public Image displayHurt;
    public Image num3;
    public Image num2;
    public Image moneyIcon;
    public Image displayWords;
    public Image displayIcons;
    public Image words;
    public int selIndex;
    public int selIndex_SkillFrames;
    /** 当前界面状态。 */
    public int curActionVec = 0;

    /** 战斗文本与布局表。 */
    public BattleTextData textData;

    /** 震屏偏移 */
    public int shakeOffset;
    /** 震屏帧计数 */
    public int shakeCounter;
    /** 受伤闪屏索引 */
    public byte flashStep;

    /**
     * 构造函数：加载界面图片并创建子控件。
     */
    public BattleScreen(GameCanvas midlet) {
        super(midlet);
        ui1 = GfxUtil.loadImage("/fight/ui1");
        ui2 = GfxUtil.loadImage("/fight/ui2");
        vivi1 = GfxUtil.loadImage("/fight/word1");
        vivi2 = GfxUtil.loadImage("/fight/word2");
        toukuang = GfxUtil.loadImage("/fight/t");
        he = GfxUtil.loadImage("/fight/he");
        fj = GfxUtil.loadImage("/fight/fj");
        displayHurt = GfxUtil.loadImage("/ui/word");
        num3 = GfxUtil.loadImage("/ui/num3");
        num2 = GfxUtil.loadImage("/ui/num2");
        moneyIcon = GfxUtil.loadImage("/ui/mon");
        words = GfxUtil.loadImage("/ui/words");
        displayIcons = GfxUtil.loadImage("/ui/sicon");
        displayWords = GfxUtil.loadImage("/ui/words1");

        dt = new StringSplitter('/', '+', '#');
        messageBox = new MessageBox();
        selectorGrid = new SelectorGrid(36 + Config.offsetX, 64 + Config.offsetY, 7, 4);
    }

    /**
     * 初始化表封装：构造 {@link BattleTextData} 实例。
     */
    public final void initTables() {
        textData = new BattleTextData(this);
    }

    /**
     * 释放本类及其子资源，逐个判空后置空。
     */
    public final void release() {
        if (dt != null) {
            dt = null;
        }
        if (messageBox != null) {
            messageBox = null;
        }
        if (selectorGrid != null) {
            selectorGrid.release();
            selectorGrid = null;
        }
        if (ui1 != null) {
            ui1 = null;
        }
        if (ui2 != null) {
            ui2 = null;
        }
        if (vivi1 != null) {
            vivi1 = null;
        }
        if (vivi2 != null) {
            vivi2 = null;
        }
        if (toukuang != null) {
            toukuang = null;
        }
        if (he != null) {
            he = null;
        }
        if (portrait != null) {
            portrait = null;
        }
        if (fj != null) {
            fj = null;
        }
        if (displayHurt != null) {
            displayHurt = null;
        }
        if (num3 != null) {
            num3 = null;
        }
        if (num2 != null) {
            num2 = null;
        }
        if (moneyIcon != null) {
            moneyIcon = null;
        }
        if (words != null) {
            words = null;
        }
        if (displayIcons != null) {
            displayIcons = null;
        }
        if (displayWords != null) {
            displayWords = null;
        }
        if (textData != null) {
            textData.release();
            textData = null;
        }
    }

    /**
     * 进入战斗：切换到初始阶段。
     */
    public final void start() {
        setPhase('\u0002', (byte) 1);
    }

    /**
     * 推进战斗逻辑一帧，转调 {@link BattleTextData#update()}。
     */
    public final void update() {
        textData.update();
    }

    /**
     * 将菜单状态回到开局状态：
     * <ul>
     * <li>复位 {@code selectorGrid}、选中项与技能索引。</li>
     * <li>清空 {@code portrait}，下次绘制时重新加载头像。</li>
     * <li>界面状态置回 0。</li>
     * </ul>
     */
    public final void reset() {
        selectorGrid.reset();
        selIndex_SkillFrames = 0;
        selIndex = 2;
        if (portrait != null) {
            portrait = null;
        }
        curActionVec = 0;
    }

    /**
     * 从 {@code vivi2} 横向五帧中裁出第 {@code frame} 帧绘制在指定位置。
     */
    private void drawWordFrame(Graphics graphics, int x, int y, int frame) {
        graphics.setClip(x, y, this.vivi2.getWidth() / 5, this.vivi2.getHeight());
        graphics.drawImage(this.vivi2, x - this.vivi2.getWidth() / 5 * frame, y, 20);
        graphics.setClip(0, 0, Config.screenWidth, Config.screenHeight);
    }

    /**
     * 绘制底部指令菜单：头像与状态栏，以及上下浮动的选中指令文字。
     * <p>
     * {@link Config#wideLayout} 为真时指令文字的起始位置左移。
     */
    private void drawHeader(Graphics graphics) {
        if (isUp) {
            pos_y_Move++;
            if (pos_y_Move == 2) {
                isUp = false;
            }
        } else {
            pos_y_Move--;
            if (pos_y_Move == -2) {
                isUp = true;
            }
        }
        drawHeadStatus(graphics);
        if (!Config.wideLayout) {
            this.drawWordFrame(graphics, 22 + selIndex * 18, 7
                    + this.pos_y - x_Move + pos_y_Move, selIndex);
        } else {
            this.drawWordFrame(graphics, 11 + selIndex * 18, 7
                    + this.pos_y - x_Move + pos_y_Move, selIndex);
        }
        if (curActionVec == 5) {
            drawMessage(graphics);
        }
    }

    /**
     * 方向键：循环切换 {@code selIndex}；确认键：进入对应子面板。
     *
     * <p>
     * {@link Config#wideLayout} 为真时在 0..4 间循环，否则在 0..3 间循环。
     * 确认键把 {@code curActionVec} 设为 {@code selIndex + 1}。
     */
    private void handleHeaderButton(int keyCode) {
        if (keyCode == Config.KEY_RIGHT || keyCode == Config.KEY_NUM6) {
            if (!Config.wideLayout) {
                if (++selIndex > 3) {
                    selIndex = 0;
                }
            } else if (++selIndex > 4) {
                selIndex = 0;
                return;
            }
        } else if (keyCode == Config.KEY_LEFT || keyCode == Config.KEY_NUM4) {
            if (!Config.wideLayout) {
                if (--selIndex < 0) {
                    selIndex = 3;
                }
            } else if (--selIndex < 0) {
                selIndex = 4;
                return;
            }
        } else if (keyCode == Config.KEY_FIRE || keyCode == Config.KEY_NUM5 || keyCode == Config.KEY_SOFT_LEFT) {
            curActionVec = selIndex + 1;
        }
    }

    /**
     * 触屏版：用热区判定左/右/中按钮，其余逻辑与键盘版一致。
     */
    private void tapHeaderButton(int x, int y) {
        if (GfxUtil.hitTest(x, y, Config.AREA_RIGHT, true)) {
            if (!Config.wideLayout) {
                if (++selIndex > 3) {
                    selIndex = 0;
                }
            } else if (++selIndex > 4) {
                selIndex = 0;
            }
        } else if (GfxUtil.hitTest(x, y, Config.AREA_LEFT, true)) {
            if (!Config.wideLayout) {
                if (--selIndex < 0) {
                    selIndex = 3;
                }
            } else if (--selIndex < 0) {
                selIndex = 4;
            }
        } else if (GfxUtil.hitTest(x, y, Config.AREA_CENTER, true)) {
            curActionVec = selIndex + 1;
        }
    }

    /**
     * 重置当前行动的相关字段，并回到指令菜单。
     */
    private void resetFightAndNotify() {
        currentAction = null;
        actionPhase = 1;
        actorX = actorStartX;
        actorY = actorStartY;
        acting = false;
        if (actionEffect != null) {
            actionEffect = null;
        }
        curActionVec = 0;
    }

    /**
     * 物品面板：列表、选中物品说明、金钱，以及使用物品的确认流程。
     */
    private void drawMainPanel(Graphics graphics) {
        DrawUtil.drawBackground(graphics);
        GfxUtil.drawString(graphics, this.textData.medicineMessages[0], 153 + Config.offsetX, 17 + Config.offsetY, 17, 16777215, 0);
        DrawUtil.drawFrame(graphics, 23 + Config.offsetX, 163 + Config.offsetY, 194, 131, true);
        GfxUtil.fillAlphaRect(graphics, Config.offsetX + 23 + 3, Config.offsetY + 163 + 3, 188, 21, 1677721600);
        selectorGrid.drawItems(graphics);
        selectorGrid.drawCursor(graphics);
        selectorGrid.drawScrollBar(graphics);

        int i = 0;
        if (Inventory.items[0].size() != 0) {
            i = Integer.parseInt(Inventory.items[0].elementAt(selectorGrid.selected).toString());
            int j = Integer.parseInt(Inventory.items[1].elementAt(selectorGrid.selected).toString());
            Inventory.drawItemInfo(graphics, Config.offsetX + 30, Config.offsetY + 167, this.displayHurt, this.num3, i, j);
        } else {
            GfxUtil.drawString(graphics, this.textData.medicineMessages[1], Config.screenWidth >> 1, Config.offsetY + 210, 17, 16711680, 0);
        }
        DrawUtil.drawFrame(graphics, Config.offsetX + 23, Config.offsetY + 163, 194, 131, false);
        graphics.drawImage(this.moneyIcon, Config.offsetX + 66, Config.offsetY + Config.bottomOffset + 293, 20);
        GfxUtil.drawNumber(this.num2, graphics,
                UnitStats.money,
                Config.offsetX + 118,
                Config.offsetY + Config.bottomOffset + 302,
                7,
                10,
                true,
                false,
                0);

        DrawUtil.drawLeftSoftkey(graphics, 8);
        DrawUtil.drawRightSoftkey(graphics, 0);

        if (curActionVec == 8) {
            if (i != ItemTable.names.length - 1) {
                useItem(i);
                curActionVec = 4;
            } else {
                curActionVec = 9;
            }
        } else if (curActionVec == 9) {
            if (messageBox.show(this.textData.medicineMessages[2], graphics)) {
                messageBox.close();
                curActionVec = 4;
            }
        }
    }

    /**
     * 物品面板按键：方向键交给 {@code selectorGrid}，返回键回到菜单，
     * 确认键仅在物品列表非空时进入使用确认。
     */
    private void handleMainKey(int keyCode) {
        selectorGrid.keyPressed(keyCode);
        if (keyCode == Config.KEY_SOFT_RIGHT) {
            curActionVec = 0;
        } else if (keyCode == Config.KEY_FIRE || keyCode == Config.KEY_NUM5 || keyCode == Config.KEY_SOFT_LEFT) {
            if (Inventory.items[0].size() != 0) {
                curActionVec = 8;
            }
        }
    }

    /**
     * 物品面板触屏：确认热区为 {@code Config.AREA_SOFT_LEFT} 或 {@code Config.AREA_CENTER}。
     */
    private void handleMainTap(int x, int y) {
        selectorGrid.pointerPressed(x, y);
        if (GfxUtil.hitTest(x, y, Config.AREA_SOFT_LEFT, true) || GfxUtil.hitTest(
                x, y, Config.AREA_CENTER, true)) {
            if (Inventory.items[0].size() != 0) {
                curActionVec = 8;
            }
        } else if (GfxUtil.hitTest(x, y, Config.AREA_SOFT_RIGHT, true)) {
            curActionVec = 0;
        }
    }

    /**
     * 技能子面板：
     * <ul>
     * <li>上方六行技能列表与闪烁选中框；</li>
     * <li>下方为选中技能的说明（见 {@link ShopLogic}）；</li>
     * <li>确认时检查技能是否可用及消耗是否超过当前值。</li>
     * </ul>
     */
    private void drawSkillPanel(Graphics graphics, int offsetX, int offsetY) {
        int i = this.targets[activeIndex].roleId;

        DrawUtil.drawBackground(graphics);
        GfxUtil.drawString(graphics, this.textData.skillMessages[0], 153 + Config.offsetX, 17 + Config.offsetY, 17, 16777215, 0);
        DrawUtil.drawFrame(graphics, offsetX + 55, offsetY + 64, 123, 131, true);
        int j = 0;
        for (j = 0; j < 6; j++) {
            GfxUtil.fillAlphaRect(graphics, offsetX + 55 + 3, offsetY + 64 + 3
                    + j * 21, 117, 20, 1811939328);
        }
        ShopLogic.drawItemList(graphics, i, this.words, this.displayIcons, this.displayWords,
                this.num3, offsetX + 55 + 3, offsetY + 64 + 3);
        drawBlinkRect(graphics, offsetX + 55 + 3, offsetY + 64 + 3
                + selIndex_SkillFrames * 21, 117, 20);
        DrawUtil.drawFrame(graphics, offsetX + 55, offsetY + 64, 123, 131, false);

        DrawUtil.drawFrame(graphics, offsetX + 23, offsetY + 198, 194, 192 >> 1, true);
        ShopLogic.drawItemInfo(graphics, this.displayWords, this.num3, i,
                selIndex_SkillFrames, offsetX + 23 + 10, offsetY + 198 + 9,
                5);
        if (ShopLogic.isUnlocked(i,
                Catalog.itemIds[i][selIndex_SkillFrames])) {
            DrawUtil.drawLeftSoftkey(graphics, 8);
        }

        DrawUtil.drawRightSoftkey(graphics, 0);

        if (curActionVec == 6) {
            j = Catalog.itemIds[i][selIndex_SkillFrames];
            int k = ShopLogic.getItemLevel(i, j);
            if (ShopLogic.isUnlocked(i, j)) {
                if (ShopLogic.skillCost(j, i, k) > UnitStats.mp[i]) {
                    curActionVec = 7;
                } else {
                    useSkill(j);
                    curActionVec = 2;
                }
            } else {
                curActionVec = 2;
            }
        } else if (curActionVec == 7) {
            if (messageBox.show(this.textData.skillMessages[1], graphics)) {
                messageBox.close();
                curActionVec = 2;
            }
        }
    }

    /**
     * 选中项的闪烁红框：在 0..2 像素之间来回内缩，强调当前选中项。
     */
    private void drawBlinkRect(Graphics graphics, int x, int y, int width, int height) {
        if (blinkGrowing) {
            blinkStep++;
            if (blinkStep == 2) {
                blinkGrowing = false;
            }
        } else if (blinkStep == 0) {
            blinkGrowing = true;
        } else {
            blinkStep--;
        }
        graphics.setColor(16711680);
        graphics.drawRect(x + blinkStep, y + blinkStep - 1,
                width - 1 - (blinkStep << 1),
                height + 1 - (blinkStep << 1));
    }

    /**
     * 六行循环切换；确认键进入技能确认，返回键回到菜单。
     */
    private void moveSkillCursor(int keyCode) {
        if (keyCode == Config.KEY_DOWN || keyCode == Config.KEY_NUM8) {
            if (++selIndex_SkillFrames > 5) {
                selIndex_SkillFrames = 0;
            }
        } else if (keyCode == Config.KEY_UP || keyCode == Config.KEY_NUM2) {
            if (--selIndex_SkillFrames < 0) {
                selIndex_SkillFrames = 5;
            }
        } else if (keyCode == Config.KEY_SOFT_LEFT || keyCode == Config.KEY_NUM5
                || keyCode == Config.KEY_FIRE) {
            curActionVec = 6;
        } else if (keyCode == Config.KEY_SOFT_RIGHT) {
            curActionVec = 0;
        }
    }

    /**
     * 上下热区负责循环，确认/取消走技能按钮与“返回”按钮。
     */
    private void tapSkillPanel(int x, int y) {
        if (GfxUtil.hitTest(x, y, Config.AREA_DOWN, true)) {
            if (++selIndex_SkillFrames > 5) {
                selIndex_SkillFrames = 0;
            }
        } else if (GfxUtil.hitTest(x, y, Config.AREA_UP, true)) {
            if (--selIndex_SkillFrames < 0) {
                selIndex_SkillFrames = 5;
            }
        } else if (GfxUtil.hitTest(x, y, Config.AREA_SOFT_LEFT, true)
                || GfxUtil.hitTest(x, y, Config.AREA_CENTER, true)) {
            curActionVec = 6;
        } else if (GfxUtil.hitTest(x, y, Config.AREA_SOFT_RIGHT, true)) {
            curActionVec = 0;
        }
    }

    /**
     * 结束战斗界面：恢复之前的状态与场景，并回到指令菜单。
     */
    private void finishTurn() {
        Config.state = Config.returnState;
        gameState.scene = gameState.returnScene;
        curActionVec = 0;
    }

    /**
     * 第五项指令的处理：不允许时弹出提示；当前战斗被 {@link #isStageBattle()} 命中时
     * 提示不可使用；否则切换场景并回到菜单。
     */
    private void drawMessage(Graphics graphics) {
        if (!this.gameState.escapeAllowed) {
            if (messageBox.show(this.textData.notReadyMessage, graphics)) {
                messageBox.close();
                curActionVec = 0;
            }
        } else {
            String s;
            if (isStageBattle()) {
                s = "\u5F53\u524D\u6218\u6597\u4E0D\u53EF\u4F7F\u7528.";
                if (messageBox.show(s, graphics)) {
                    messageBox.close();
                    curActionVec = 0;
                }
            } else {
                this.gameState.changeScene(7, this.gameState.scene
                        , this.gameState.scene, false);
                curActionVec = 0;
            }
        }
    }

    private void handleMessageKey(int keyCode) {
        if (!gameState.escapeAllowed) {
            messageBox.keyPressed(keyCode);
        } else if (isStageBattle()) {
            messageBox.keyPressed(keyCode);
        }
    }

    private void handleMessageTap(int x, int y) {
        if (!gameState.escapeAllowed) {
            messageBox.pointerPressed(x, y);
        } else if (isStageBattle()) {
            messageBox.pointerPressed(x, y);
        }
    }

    /**
     * 绘制头像、底部菜单背景、指令名以及全体队员的生命/法力状态。
     * <p>
     * 头像首次绘制时加载，{@code x_Move} 从 -15 每帧加 3 滑入到 0。
     */
    private void drawHeadStatus(Graphics graphics) {
        if (this.portrait == null) {
            selIndex = 2;
            this.portrait = GfxUtil.loadImage(new StringBuffer("/head/").append(this.targets[activeIndex].roleId).toString());
            this.x_Move = -15;
            startRound();
        } else {
            graphics.setClip(this.x_Move, Config.screenHeight - this.portrait.getHeight() - 10,
                    textData.menuPositions[this.targets[activeIndex].roleId][0],
                    textData.menuPositions[this.targets[activeIndex].roleId][1]);
            graphics.drawImage(this.portrait, this.x_Move, Config.screenHeight - this.portrait.getHeight() - 10, 20);
            graphics.setClip(0, 0, Config.screenWidth, Config.screenHeight);
        }
        if (this.x_Move < 0) {
            this.x_Move = this.x_Move + 3;
        } else {
            this.x_Move = 0;
        }
        graphics.drawImage(ui1, 0, pos_y - this.x_Move, 20);
        if (!Config.wideLayout) {
            graphics.setClip(28, pos_y + 13 - this.x_Move, 70, vivi1.getHeight());
            graphics.drawImage(vivi1, 28, pos_y + 13 - this.x_Move, 20);
            graphics.setClip(0, 0, Config.screenWidth, Config.screenHeight);
        } else {
            graphics.drawImage(vivi1, 17, pos_y + 13 - this.x_Move, 20);
        }
        graphics.setColor(0);
        graphics.fillRect(0, Config.screenHeight - Config.font.getHeight() - 2 - this.x_Move, 240, Config.font.getHeight() + 2);
        if (selIndex == 4) {
            graphics.setColor(16711680);
        } else {
            graphics.setColor(16777215);
        }
        graphics.drawString(textData.menuOptions[selIndex], 120,
                Config.screenHeight - Config.font.getHeight() - 2 - this.x_Move + 1, 17);
        int shown = 0;
        for (int i = 0; i < this.targets.length; i++) {
            if (this.targets[i].roleId == this.targets[activeIndex].roleId) {
                // 当前行动者：状态显示在底部菜单上
                GfxUtil.drawNumber(numberImage, graphics, UnitStats.hp[this.targets[activeIndex].roleId], 178, 19 + pos_y - this.x_Move, 6, 7, false, false, 0);
                GfxUtil.drawNumber(numberImage, graphics, UnitStats.maxHp(this.targets[activeIndex].roleId), 189, 19 + pos_y - this.x_Move, 6, 7, true, false, 0);
                GfxUtil.drawNumber(numberImage, graphics, UnitStats.mp[this.targets[activeIndex].roleId], 178, 19 + pos_y - this.x_Move + 11, 6, 7, false, false, 0);
                GfxUtil.drawNumber(numberImage, graphics, UnitStats.maxMp(this.targets[activeIndex].roleId), 189, 19 + pos_y - this.x_Move + 11, 6, 7, true, false, 0);
                graphics.setClip(155, 26 + pos_y - this.x_Move,
                        UnitStats.hp[this.targets[activeIndex].roleId] * 63 / UnitStats.maxHp(this.targets[activeIndex].roleId), 2);
                graphics.drawImage(toukuang, 155, 26 + pos_y - this.x_Move, 20);
                graphics.setClip(155, 26 + pos_y - this.x_Move + 11,
                        UnitStats.mp[this.targets[activeIndex].roleId] * 63 / UnitStats.maxMp(this.targets[activeIndex].roleId), 2);
                graphics.drawImage(toukuang, 155, 26 + pos_y - this.x_Move + 11 - 2, 20);
                if (this.targets[activeIndex].statusTurns != 0) {
                    graphics.setClip(129, pos_y - this.x_Move - 1, 13, 13);
                    graphics.drawImage(fj, 129, pos_y - this.x_Move - 1 - this.targets[activeIndex].statusType * 13, 20);
                    graphics.setClip(0, 0, Config.screenWidth, Config.screenHeight);
                }
            } else if (!this.targets[i].dead) {
                // 其他队员：状态框依次排在右上方
                int rowY = Config.font.getHeight() + 10 + shown * 35;
                graphics.setClip(0, 0, Config.screenWidth, Config.screenHeight);
                int panelX = Config.screenWidth - ui2.getWidth();
                graphics.drawImage(ui2, panelX - this.x_Move, rowY, 20);
                graphics.setClip(panelX + 4 - this.x_Move, rowY - 3, 22, 31);
                graphics.drawImage(he, panelX + 4 - this.targets[i].roleId * 22 - this.x_Move, rowY - 3, 20);
                GfxUtil.drawNumber(numberImage, graphics, UnitStats.hp[this.targets[i].roleId], panelX + 52 - this.x_Move, rowY + 5, 6, 7, false, false, 0);
                GfxUtil.drawNumber(numberImage, graphics, UnitStats.maxHp(this.targets[i].roleId), panelX + 52 + 11 - this.x_Move, rowY + 5, 6, 7, true, false, 0);
                GfxUtil.drawNumber(numberImage, graphics, UnitStats.mp[this.targets[i].roleId], panelX + 52 - this.x_Move, rowY + 5 + 11, 6, 7, false, false, 0);
                GfxUtil.drawNumber(numberImage, graphics, UnitStats.maxMp(this.targets[i].roleId), panelX + 52 + 11 - this.x_Move, rowY + 5 + 11, 6, 7, true, false, 0);
                graphics.setClip(panelX + 29 - this.x_Move, 12 + rowY,
                        UnitStats.hp[this.targets[i].roleId] * 63 / UnitStats.maxHp(this.targets[i].roleId), 2);
                graphics.drawImage(toukuang, panelX + 29 - this.x_Move, 12 + rowY, 20);
                graphics.setClip(panelX + 29 - this.x_Move, 12 + rowY + 11,
                        UnitStats.mp[this.targets[i].roleId] * 63 / UnitStats.maxMp(this.targets[i].roleId), 2);
                graphics.drawImage(toukuang, panelX + 29 - this.x_Move, 12 + rowY + 11 - 2, 20);
                shown++;
                if (this.targets[i].statusTurns != 0) {
                    graphics.setClip(panelX - this.x_Move - 13, rowY + 10, 13, 13);
                    graphics.drawImage(fj, panelX - this.x_Move - 13, rowY + 10 - this.targets[i].statusType * 13, 20);
                    graphics.setClip(0, 0, Config.screenWidth, Config.screenHeight);
                }
            }
        }
        graphics.setClip(0, 0, Config.screenWidth, Config.screenHeight);
    }

    /** 按当前状态绘制指令菜单、技能面板或物品面板。 */
    public final void drawUi(Graphics graphics) {
        switch (this.curActionVec) {
            case 2, 6, 7-> {
                drawSkillPanel(graphics, Config.offsetX, Config.offsetY);
            }
            case 0, 5-> {
                drawHeader(graphics);
            }
            case 4 , 8, 9-> {
                drawMainPanel(graphics);
            }
            case 3-> {
                resetFightAndNotify();
            }
            case 1-> {
                finishTurn();
            }
        }
    }

    /** 按键分发；头像滑入期间及确认处理中的状态不响应。 */
    public final void onKeyPressed(int keyCode) {
        if (x_Move != 0)
            return;
        if (curActionVec == 6 || curActionVec == 8)
            return;
        switch (this.curActionVec) {
            case 0 -> {
                handleHeaderButton(keyCode);
            }
            case 2 -> {
                moveSkillCursor(keyCode);
            }
            case 4 -> {
                handleMainKey(keyCode);
            }
            case 5 -> {
                handleMessageKey(keyCode);
            }
            case 7, 9 ->{
                messageBox.keyPressed(keyCode);
            }
        }
    }

    /** 触屏分发；规则与按键相同。 */
    public final void onPointerPressed(int x, int y) {
        if (x_Move != 0)
            return;
        if (curActionVec == 6 || curActionVec == 8)
            return;
        switch (curActionVec) {
            case 0 -> {
                tapHeaderButton(x, y);
            }
            case 2 ->{
                tapSkillPanel(x, y);
            }
            case 4 -> {
                handleMainTap(x, y);
            }
            case 5 -> {
                handleMessageTap(x, y);
            }
            case 7, 9 ->{
                messageBox.pointerPressed(x, y);
            }
        }
    }

    /**
     * 战斗场景的渲染入口：背景、震屏与受伤闪屏。
     *
     * <p>
     * 震屏时偏移在 0 与 4 之间交替，持续数帧后结束。
     */
    public final void drawScene(Graphics graphics) {
        if (shaking) {
            if (shakeCounter++ > 3) {
                shakeCounter = 0;
                shaking = false;
            }
            if (shakeOffset == 0) {
                shakeOffset = 4;
                drawStageLayers(graphics, 0, shakeOffset);
            } else {
                shakeOffset = 0;
                drawStageLayers(graphics, 0, -shakeOffset);
            }
        } else {
            drawStageLayers(graphics, 0, 0);
        }
        if (flashing)
            drawFlash(graphics);
    }

    /**
     * 受伤闪屏：
     * <ul>
     * <li>按 {@code flashStep} 依次选用红/白/黑三色铺满屏幕。</li>
     * <li>{@code flashStep} 自增到 9 后归零，循环闪烁。</li>
     * </ul>
     */
    private void drawFlash(Graphics graphics) {
        if (flashStep >= 0 && flashStep < 3)
            graphics.setColor(16711680);
        if (flashStep >= 3 && flashStep < 6)
            graphics.setColor(16777215);
        if (flashStep >= 6 && flashStep < 9)
            graphics.setColor(0);
        graphics.fillRect(0, 0, Config.screenWidth, Config.screenHeight);
        flashStep++;
        if (flashStep == 9)
            flashStep = 0;
    }

    /**
     * 绘制场景背景，并在其下方横向平铺三块地面图。
     */
    private void drawStageLayers(Graphics graphics, int x, int y) {
        graphics.drawImage(this.background,
                x,
                y,
                20);
        for (int i = 0; i < 3; i++)
            graphics.drawImage(this.groundTile, x
                    + i * this.groundTile.getWidth(), y + this.background.getHeight(), 20);
    }

    /**
     * 场景编号：{@code bossFight} 为真时返回 "bszd"，否则返回 "puzd"。
     */
    public final String getSceneCode() {
        if (this.bossFight) {
            return "bszd";
        } else {
            return "puzd";
        }
    }

    /**
     * 生成敌方单位：{@code bossFight} 为真时按剧情进度的固定阵容，否则随机 1–3 个。
     */
    public final void loadSlots() {
        if (this.bossFight) {
            createSlotsFromArray(findStageEnemies());
        } else {
            createSlots(findMapEnemies());
        }
    }

    /**
     * 随机生成 1–3 个敌人，每个从 {@code createSlots} 中随机取一个 id。
     */
    private void createSlots(int[] createSlots) {
        int i = GfxUtil.random(1, 4);
        this.slots = new BattleSlot[i];
        int[][] poe = new int[BattleTextData.getPositionsForCount(i).length][2];
        for (int j = 0; j < poe.length; j++) {
            poe[j][0] = BattleTextData.getPositionsForCount(i)[j][0];
            poe[j][1] = BattleTextData.getPositionsForCount(i)[j][1];
        }
        if (this.slots.length == 1) {
            this.slots[0] = new BattleSlot(this, createSlots[GfxUtil.random(0, createSlots.length)], poe[0][0], poe[0][1]);
        } else if (this.slots.length == 2) {
            this.slots[0] = new BattleSlot(this, createSlots[GfxUtil.random(0, createSlots.length)], poe[0][0], poe[0][1]);
            this.slots[1] = new BattleSlot(this, createSlots[GfxUtil.random(0, createSlots.length)], poe[1][0], poe[1][1]);
        } else if (this.slots.length == 3) {
            this.slots[0] = new BattleSlot(this, createSlots[GfxUtil.random(0, createSlots.length)], poe[0][0], poe[0][1]);
            this.slots[1] = new BattleSlot(this, createSlots[GfxUtil.random(0, createSlots.length)], poe[1][0], poe[1][1]);
            this.slots[2] = new BattleSlot(this, createSlots[GfxUtil.random(0, createSlots.length)], poe[2][0], poe[2][1]);
        }
    }

    /**
     * 按 {@code createSlots} 给定的 id 依次生成敌人，坐标取自与人数对应的站位表。
     */
    private void createSlotsFromArray(int[] createSlots) {
        this.slots = new BattleSlot[createSlots.length];
        int[][] poe = new int[BattleTextData.getPositionsForCount(createSlots.length)
                .length][2];
        for (int j = 0; j < poe.length; j++) {
            poe[j][0] = BattleTextData.getPositionsForCount(createSlots.length)[j][0];
            poe[j][1] = BattleTextData.getPositionsForCount(createSlots.length)[j][1];
        }
        if (this.slots.length == 1) {
            this.slots[0] = new BattleSlot(this, createSlots[0], poe[0][0],
                    poe[0][1]);
        } else if (this.slots.length == 2) {
            this.slots[0] = new BattleSlot(this, createSlots[0], poe[0][0],
                    poe[0][1]);
            this.slots[1] = new BattleSlot(this, createSlots[1], poe[1][0],
                    poe[1][1]);
        } else if (this.slots.length == 3) {
            this.slots[0] = new BattleSlot(this, createSlots[0], poe[0][0],
                    poe[0][1]);
            this.slots[1] = new BattleSlot(this, createSlots[1], poe[1][0],
                    poe[1][1]);
            this.slots[2] = new BattleSlot(this, createSlots[2], poe[2][0],
                    poe[2][1]);
        }
    }

    /** 根据当前己方人数生成己方单位。 */
    public final void createTargets() {
        this.targets = new BattleTarget[this.gameState.party.size()];
        int[][] poe = new int[this.textData
                .getPlayerPositions().length][2];
        for (int j = 0; j < poe.length; j++) {
            poe[j][0] = this.textData.getPlayerPositions()[j][0];
            poe[j][1] = this.textData.getPlayerPositions()[j][1];
        }
        if (this.targets.length == 1) {
            this.targets[0] = new BattleTarget(this, this.gameState.party.firstId,
                    poe[0][0], poe[0][1]);
        } else if (this.targets.length == 2) {
            this.targets[0] = new BattleTarget(this, this.gameState.party.firstId,
                    poe[0][0], poe[0][1]);
            this.targets[1] = new BattleTarget(this, this.gameState.party.secondId,
                    poe[1][0], poe[1][1]);
        } else if (this.targets.length == 3) {
            this.targets[0] = new BattleTarget(this, this.gameState.party.firstId,
                    poe[0][0], poe[0][1]);
            this.targets[1] = new BattleTarget(this, this.gameState.party.secondId,
                    poe[1][0], poe[1][1]);
            this.targets[2] = new BattleTarget(this, this.gameState.party.thirdId,
                    poe[2][0], poe[2][1]);
        }
    }

    /**
     * 按 {@link #getMapId()} 在 {@link BattleTextData#getBackgroundId} 中查表返回。
     */
    public final int getBackgroundId() {
        return BattleTextData.getBackgroundId(getMapId());
    }

    /**
     * 用 {@link BattleTextData#getIndexTable()} 中的 id 随机生成敌人。
     */
    public final void loadLayout() {
        createSlots(BattleTextData.getIndexTable()[GfxUtil.random(0, BattleTextData.getIndexTable().length)]);
    }

    /**
     * 在 {@link BattleTextData#getMapEnemyTable()} 中找到第 0 列等于
     * {@link #getMapId()} 的行（找不到时取第 0 行），返回该行第 1..N 项。
     */
    private int[] findMapEnemies() {
        int row = 0;
        for (int j = 0; j < BattleTextData.getMapEnemyTable().length; j++) {
            if (getMapId() == BattleTextData.getMapEnemyTable()[j][0]) {
                row = j;
                break;
            }
        }
        int[] s = new int[BattleTextData.getMapEnemyTable()[row].length - 1];
        for (int j = 0; j < s.length; j++) {
            s[j] = BattleTextData.getMapEnemyTable()[row][j + 1];
        }
        return s;
    }

    /**
     * 在 {@link BattleTextData#getStageEnemyTable()} 中找到第 0 列等于
     * {@link GameProgress#progress} 的行（找不到时取第 0 行），返回该行第 1..N 项。
     */
    private int[] findStageEnemies() {
        int row = 0;
        for (int j = 0; j < BattleTextData.getStageEnemyTable().length; j++) {
            if (GameProgress.progress == BattleTextData.getStageEnemyTable()[j][0]) {
                row = j;
                break;
            }
        }
        int[] z = new int[BattleTextData.getStageEnemyTable()[row].length - 1];
        for (int j = 0; j < z.length; j++) {
            z[j] = BattleTextData.getStageEnemyTable()[row][j + 1];
        }
        return z;
    }

    public final int[] getItemIds()
    {
        return BattleTextData.getSpecialIds();
    }

    /**
     * 当前剧情进度 {@link GameProgress#progress} 是否在 {@link BattleTextData#getStageIds()}
     * 的列表中；命中时该指令在本场战斗中不可使用。
     */
    public final boolean isStageBattle() {
        for (int j = 0; j < BattleTextData.getStageIds().length; j++) {
            if (GameProgress.progress == BattleTextData.getStageIds()[j]) {
                return true;
            }
        }
        return false;
    }

    /**
     * 若关卡配置了随机敌人 id 表则随机生成敌人；若配置了固定阵容则按阵容生成。
     */
    public final void loadSlotsForStage() {
        if (BattleTextData.getStageDialogue() == null)
            createSlots(findMapEnemies());
        if (BattleTextData.getStageDialogue() != null)
            createSlotsFromArray(findStageEnemies());
    }
}
