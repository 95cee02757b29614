package unnamed;

public final class BattleTextData {
   public BattleScreen battle;
   public String[] medicineMessages = new String[]{"<药品>", "<当前药品栏为空>", "呃~这个目前不能使用哦!"};
   public String[] skillMessages = new String[]{"<技能>", "大侠~您人物的内力不够哦!"};
   public String notReadyMessage = "时机未到,不能使用!";
   /**
    * Four menu positions against five menuOptions entries, so the two arrays cannot be indexed
    * together past index 3.
    */
   public int[][] menuPositions = new int[][]{{129, 196}, {126, 196}, {129, 196}, {129, 196}};
   public String[] menuOptions = new String[]{"<进入商店>", "<使用技能>", "<普通攻击>", "<使用药品>", "<灭魂九天>"};
   /** The fighters of the round, fastest first, and the next to act. */
   private BattleTarget[] order;
   private int next;
   private int flashTime;
   /** The battle's end has been dealt with; once its messages are shown it goes back to the menu. */
   private boolean ended;

   public BattleTextData(BattleScreen battle) {
      this.battle = battle;
   }

   /**
    * Moves the battle on one frame.
    */
   public final void update() {
      BattleScreen b = this.battle;
      if(b.damageTime > 0) {
         --b.damageTime;
      }

      if(b.flashing && --this.flashTime == 0) {
         b.flashing = false;
      }

      if(b.messages.size() > 0) {
         // A message on show holds the fight until it has shown long enough or a key ends it.
         b.acting = true;
         if(++b.messageTime > 25) {
            b.skipMessage();
         }
      } else if(this.ended) {
         // Back to the menu: drawUi calls finishTurn().
         b.curActionVec = 1;
         b.acting = false;
      } else if(b.finished) {
         this.endBattle();
      } else if(b.phase == 2) {
         if(b.bossFight) {
            String[][] lines = getStageDialogue();
            for(int i = 0; i < lines.length; ++i) {
               b.messages.addElement(lines[i][0] + ": " + lines[i][1]);
            }
         }

         b.setPhase('\u0001', b.turn);
      } else if(b.currentAction != null) {
         this.moveAction();
      } else if(b.acting) {
         this.nextTurn();
      } else if(b.actionPhase == 1) {
         // The active hero's 普通攻击, asked for by drawUi's resetFightAndNotify().
         b.strike(b.pick(b.slots), 0);
      }
   }

   /**
    * The next living fighter of the round acts (a new round starts after the last): an enemy
    * strikes a hero, a hero waits for its command.
    */
   private void nextTurn() {
      BattleScreen b = this.battle;
      if(this.order == null || this.next == this.order.length) {
         this.order = new BattleTarget[b.targets.length + b.slots.length];
         this.next = 0;
         for(int i = 0; i < this.order.length; ++i) {
            BattleTarget fighter = i < b.targets.length ? b.targets[i] : b.slots[i - b.targets.length];
            int j = i;
            // Sorted in by speed; of the same speed the one put in first stays first.
            for(; j > 0 && this.order[j - 1].speed() < fighter.speed(); --j) {
               this.order[j] = this.order[j - 1];
            }

            this.order[j] = fighter;
         }
      }

      BattleTarget fighter = this.order[this.next++];
      if(!fighter.dead) {
         b.actor = fighter;
         b.actorX = b.actorStartX = fighter.x;
         b.actorY = b.actorStartY = fighter.y;
         if(fighter instanceof BattleSlot) {
            b.strike(b.pick(b.targets), 0);
         } else {
            for(int i = 0; i < b.targets.length; ++i) {
               if(b.targets[i] == fighter) {
                  b.activeIndex = i;
               }
            }

            // reset() drops the portrait: drawHeadStatus loads the hero's and calls startRound().
            b.actionPhase = 0;
            b.reset();
            b.acting = false;
         }
      }
   }

   /**
    * One frame of the action under way: the actor goes three quarters of the way to its target in
    * 6 frames, hits and comes back in 6; then the battle is over when a side has fallen.
    */
   private void moveAction() {
      BattleScreen b = this.battle;
      BattleTarget target = (BattleTarget)b.currentAction;
      int step = ++b.actionPhase <= 6 ? b.actionPhase : 12 - b.actionPhase;
      b.actorX = b.actorStartX + (target.x - b.actorStartX) * step * 3 / 24;
      b.actorY = b.actorStartY + (target.y - b.actorStartY) * step * 3 / 24;
      if(b.actionPhase == 6) {
         this.hit(b.actor, target);
      } else if(b.actionPhase == 12) {
         b.currentAction = null;
         b.victory = fallen(b.slots);
         b.finished = b.victory || fallen(b.targets);
      }
   }

   private static boolean fallen(BattleTarget[] side) {
      for(int i = 0; i < side.length; ++i) {
         if(!side[i].dead) {
            return false;
         }
      }

      return true;
   }

   /**
    * The hit: missed by the target's evade rate, else attack (with the action's power) less half
    * the defence, doubled by the attacker's crit rate. A hurt hero flashes and is poisoned by an
    * enemy whose id is a multiple of 3, for 3 turns, unless its 武魂 is maxed out.
    */
   private void hit(BattleTarget attacker, BattleTarget target) {
      BattleScreen b = this.battle;
      if(GfxUtil.random(0, 100) < target.evadeRate()) {
         b.showDamage(target, -1);
      } else {
         int damage = Math.max(1, attacker.attack() + b.power - target.defense() / 2);
         if(GfxUtil.random(0, 100) < attacker.critRate()) {
            damage *= 2;
         }

         b.showDamage(target, damage);
         target.hurt(damage);
         b.shaking = true;
         if(!(target instanceof BattleSlot)) {
            b.flashing = true;
            this.flashTime = 3;
            if(attacker.roleId % 3 == 0 && !UnitStats.maxedOut[target.roleId]) {
               target.statusType = 0;
               target.statusTurns = 3;
            }
         }
      }
   }

   /**
    * The battle is over. Won: exp (doubled with doubleExp) and soul power for each hero, a fallen
    * one back up with 1 hp, silver for the party, level-ups, and the story moves on. Lost: the
    * stage's closing line and the party restored. Each shown as a battle message.
    */
   private void endBattle() {
      BattleScreen b = this.battle;
      this.ended = true;
      b.acting = true;
      b.phase = 0;
      if(b.victory) {
         int levels = 0;
         for(int i = 0; i < b.slots.length; ++i) {
            levels += b.slots[i].level;
         }

         int exp = b.gameState.doubleExp ? 30 * levels : 15 * levels;
         b.messages.addElement(b.stateMessages[5]);
         b.messages.addElement(b.rewardMessages[0] + exp);
         b.messages.addElement(b.rewardMessages[1] + 20 * levels);
         b.messages.addElement(b.rewardMessages[2] + 10 * levels);
         UnitStats.money += 10 * levels;
         for(int i = 0; i < b.targets.length; ++i) {
            int role = b.targets[i].roleId;
            if(b.targets[i].dead) {
               b.targets[i].dead = false;
               UnitStats.hp[role] = 1;
            }

            UnitStats.gold[role] += 20 * levels;
            UnitStats.exp[role] += exp;
            while(UnitStats.exp[role] >= UnitStats.maxExp(role) && UnitStats.level[role] < UnitStats.maxLevel) {
               UnitStats.exp[role] -= UnitStats.maxExp(role);
               UnitStats.levelUp(role);
               b.messages.addElement(b.levelUpMessages[0] + UnitStats.level[role] + b.levelUpMessages[1]);
            }
         }

         ++GameProgress.progress;
      } else {
         b.messages.addElement(b.stateMessages[6]);
         b.messages.addElement(b.defeatMessage);
         if(b.bossFight && getStageFinalDialogue() != null) {
            b.messages.addElement(getStageFinalDialogue()[0][0] + ": " + getStageFinalDialogue()[0][1]);
         }

         for(int i = 0; i < b.targets.length; ++i) {
            b.targets[i].revive();
         }
      }
   }

   public final void showBattleText() {
      String defeatMessage = "胜败乃兵家常事,大侠请重新来过~";
      String[] escapeMessages = new String[]{"逃跑成功!", "逃跑失败!", "null"};
      String[] rewardMessages = new String[]{"获得经验:", "获得魂力:", "获得银两:", "获得"};
      String[] unusedMessages = new String[]{"null", "null"};
      String[] manaMessages = new String[]{"null", "内力不够!"};
      String[] stateMessages = new String[]{"行动中", "选择目标", "攻击", "反击", "先制反击", "<战斗胜利>", "<战斗失败>"};
      String[] levelUpMessages = new String[]{"升到", "级"};
      // The array slots for the escape, unused and mana groups hold the literal text "null", not
      // null references.
      this.battle.setBattleStrings(defeatMessage, escapeMessages, rewardMessages, unusedMessages, manaMessages, stateMessages, levelUpMessages, "连击");
   }

   public final int[][] getPlayerPositions() {
      int[][] positions;
      // Sized by the party, the player side's slots. Only counts 1 to 3 get coordinates; any other
      // count returns rows left at {0, 0}, zero returns an empty array, and a negative count
      // throws NegativeArraySizeException.
      if((positions = new int[this.battle.gameState.party.size()][2]).length == 1) {
         positions[0][0] = 189;
         positions[0][1] = 232;
      } else if(positions.length == 2) {
         positions[0][0] = 199;
         positions[0][1] = 180;
         // With two slots, battle type 3 moves only the second slot from x 199 to 179; the first
         // slot stays at {199, 180}.
         if(this.battle.gameState.battleType == 3) {
            positions[1][0] = 179;
            positions[1][1] = 284;
         } else {
            positions[1][0] = 199;
            positions[1][1] = 284;
         }
      } else if(positions.length == 3) {
         positions[0][0] = 184;
         positions[0][1] = 232;
         positions[1][0] = 209;
         positions[1][1] = 168;
         positions[2][0] = 209;
         positions[2][1] = 296;
      }

      return positions;
   }

   public static int[][] getPositionsForCount(int count) {
      int[][] positions;
      // Same sizing rule as getPlayerPositions: counts outside 1 to 3 give all-zero rows. The x
      // values (40 to 65) sit well left of the player side (179 to 209), and each call builds a
      // new array.
      if((positions = new int[count][2]).length == 1) {
         positions[0][0] = 60;
         positions[0][1] = 232;
      } else if(positions.length == 2) {
         positions[0][0] = 50;
         positions[0][1] = 180;
         positions[1][0] = 50;
         positions[1][1] = 284;
      } else if(positions.length == 3) {
         positions[0][0] = 40;
         positions[0][1] = 168;
         positions[1][0] = 65;
         positions[1][1] = 232;
         positions[2][0] = 40;
         positions[2][1] = 296;
      }

      return positions;
   }

   public static int[][] getIndexTable() {
      // Row i holds the single value i, for example new int[1] is {0} and row 9 is {9}. A fresh
      // table is built each call, so callers may change it.
      return new int[][]{new int[1], {1}, {2}, {3}, {4}, {5}, {6}, {7}, {8}, {9}};
   }

   /**
    * Clears every array slot and then the fields themselves. The null checks make a second call do
    * nothing, but any later method that reads battle or these fields fails with
    * NullPointerException.
    */
   public final void release() {
      int i;
      if(this.medicineMessages != null) {
         for(i = 0; i < this.medicineMessages.length; ++i) {
            this.medicineMessages[i] = null;
         }

         this.medicineMessages = null;
      }

      if(this.skillMessages != null) {
         for(i = 0; i < this.skillMessages.length; ++i) {
            this.skillMessages[i] = null;
         }

         this.skillMessages = null;
      }

      if(this.notReadyMessage != null) {
         this.notReadyMessage = null;
      }

      if(this.menuPositions != null) {
         for(i = 0; i < this.menuPositions.length; ++i) {
            this.menuPositions[i] = null;
         }

         this.menuPositions = null;
      }

      if(this.menuOptions != null) {
         for(i = 0; i < this.menuOptions.length; ++i) {
            this.menuOptions[i] = null;
         }

         this.menuOptions = null;
      }

      if(this.battle != null) {
         this.battle = null;
      }

   }

   /**
    * Maps 11 and 17 have background 1; every other map, including unknown or negative ids, has
    * background 2.
    */
   public static int getBackgroundId(int mapId) {
      switch(mapId) {
      case 11:
      case 17:
         mapId = 1;
         break;
      default:
         mapId = 2;
      }

      return mapId;
   }

   public static int[][] getMapEnemyTable() {
      // Rows hold a map id followed by three enemy ids, except the rows for 14 and 12, which hold
      // only two. Code reading these rows must check length rather than assume four columns.
      return new int[][]{{1, 54, 55, 56}, {2, 54, 55, 56}, {3, 54, 55, 56}, {26, 54, 55, 56}, {6, 57, 58, 59}, {8, 57, 58, 59}, {10, 60, 61, 62}, {11, 60, 61, 62}, {16, 63, 64, 65}, {25, 63, 64, 65}, {14, 66, 67}, {12, 66, 67}, {18, 68, 69, 70}, {17, 68, 69, 70}, {19, 71, 72, 73}, {20, 71, 72, 73}, {22, 71, 72, 73}};
   }

   public static int[][] getStageEnemyTable() {
      // The first column of each row matches getStageIds in the same order. Rows for 50, 76, 140,
      // 164 and 174 hold only one value after the id, so column 2 and 3 reads need a length check.
      return new int[][]{{2, 2, 1, 3}, {8, 5, 4, 6}, {12, 8, 7, 9}, {22, 11, 10, 12}, {32, 15, 13, 14}, {38, 17, 16, 18}, {50, 19}, {56, 21, 20, 22}, {68, 25, 23, 24}, {70, 28, 26, 27}, {76, 29}, {98, 31, 30, 32}, {122, 34, 33, 35}, {126, 36, 37, 38}, {130, 41, 39, 40}, {140, 42}, {146, 45, 43, 44}, {152, 47, 46, 48}, {160, 50, 49, 51}, {164, 52}, {174, 53}};
   }

   public static int[] getStageIds() {
      // These ids are also the stage cases in getStageDialogue; adding a stage means updating both
      // lists and the enemy table.
      return new int[]{2, 8, 12, 22, 32, 38, 50, 56, 68, 70, 76, 98, 122, 126, 130, 140, 146, 152, 160, 164, 174};
   }

   public static int[] getSpecialIds() {
      // Every id here also appears in getStageIds.
      return new int[]{32, 50, 68, 76, 130};
   }

   public static String[][] getStageDialogue() {
      // Each entry is {speaker, line, side flag}, with the flag stored as the string "0" or "1".
      // Any stage not listed returns null, so callers must check for null.
      switch(GameProgress.progress) {
      case 2:
         return new String[][]{{"龙啸统领", "哪来的野小子，也敢在这跟爷叫板！", "0"}, {"洛晓风", "你们找死！", "1"}};
      case 8:
         return new String[][]{{"洛晓风", "来来来，看爷怎么教训你们！", "1"}, {"龙啸统领", "放肆！", "0"}};
      case 12:
         return new String[][]{{"龙啸统领", "不知天高地厚的小子，一起上！杀了他！", "0"}, {"洛晓风", "哼！就凭你们？", "1"}};
      case 22:
         return new String[][]{{"贾亭", "竟然敢妨碍老子生意！你小子活腻了！", "0"}, {"洛晓风", "老家伙，来小爷让你三招！", "1"}};
      case 32:
         return new String[][]{{"纪一雄", "今日就让你知道什么叫江湖规矩！", "0"}, {"洛晓风", "开玩笑，小爷还怕你这老乌龟不成？", "1"}};
      case 38:
         return new String[][]{{"黑鹰", "就你这小白脸样，也敢学人家英雄救美？", "0"}, {"洛晓风", "哼！看刀！", "1"}};
      case 50:
         return new String[][]{{"徐云越", "你到底是什么人？", "1"}, {"黑衣人", "………………", "0"}};
      case 56:
         return new String[][]{{"龙啸统领", "看你往哪里逃！", "0"}, {"洛晓风", "逃？老子就在这把你们料理了！", "1"}};
      case 68:
         return new String[][]{{"纪一雄", "小娃娃，把魔剑交出来！", "0"}, {"夏雪瑶", "休想！", "1"}};
      case 70:
         return new String[][]{{"洛晓风", "纪一雄！小爷今日报仇来了！", "1"}, {"纪一雄", "小子别狂，等会就让你再给老子磕头！", "0"}};
      case 76:
         return new String[][]{{"苏紫璇", "你这忘恩负义的家伙！看招！", "1"}, {"徐云越", "哼！一对狗男女，想骗我没那么容易！", "0"}};
      case 98:
         return new String[][]{{"龙啸杀手", "竟敢擅闯密道，你们今日别想出去了！", "0"}, {"洛晓风", "那也得看你有没有这个本事！", "1"}};
      case 122:
         return new String[][]{{"慈恩大师", "何人竟敢如此放肆！", "0"}, {"洛晓风", "你敢碰她一根汗毛，老子拆了你这寺！", "1"}};
      case 126:
         return new String[][]{{"武僧", "阿弥陀佛，施主小心了！", "0"}, {"洛晓风", "来吧！", "1"}};
      case 130:
         return new String[][]{{"贾亭", "给我上！打死这对狼狈为奸的狗男女！", "0"}, {"夏雪瑶", "老混蛋，嘴巴给我放干净点！", "1"}};
      case 140:
         return new String[][]{{"猴王遗魂", "区区人类，竟敢挑战本王！", "0"}, {"洛晓风", "何方妖怪！看打！", "1"}};
      case 146:
         return new String[][]{{"贾亭", "你居然还不死！那老子亲手送你一程算了！", "0"}, {"洛晓风", "叽叽喳喳的烦死了！你这欠抽的混账！", "1"}};
      case 152:
         return new String[][]{{"龙啸统领", "小妞长的还挺水嫩，来让爷快活快活吧？", "0"}, {"苏紫璇", "放肆！受死！", "1"}};
      case 160:
         return new String[][]{{"独孤别客", "你还不死？买不起棺材我送你啊！", "0"}, {"洛晓风", "老匹夫，先给自己备一副吧！", "1"}};
      case 164:
         return new String[][]{{"徐云越", "洛晓风，今日不是你死就是我亡！", "0"}, {"洛晓风", "好啊！来让我看看你到底有什么本事吧！", "1"}};
      case 174:
         return new String[][]{{"宇文龙啸", "洛晓风，你小子还差得远呢！", "0"}, {"洛晓风", "差不差，只有过了手才知道！", "1"}};
      default:
         return null;
      }
   }

   public static String[][] getStageFinalDialogue() {
      // Only a subset of the stages in getStageDialogue have a closing line; all others return
      // null.
      switch(GameProgress.progress) {
      case 98:
         return new String[][]{{"龙啸杀手", "你妹的！就这点能耐也敢放狠话，坑爹啊！", "0"}};
      case 122:
         return new String[][]{{"慈恩大师", "哼！不知天高地厚的小子！", "0"}};
      case 126:
         return new String[][]{{"武僧", "就这么点实力也敢来闯阵，活的不耐烦了！", "0"}};
      case 140:
         return new String[][]{{"猴王遗魂", "弱小的人类，不自量力！", "0"}};
      case 146:
         return new String[][]{{"贾亭", "把他衣服扒了！老子要在他身上割满一千刀！", "0"}};
      case 152:
         return new String[][]{{"龙啸统领", "就这点功夫也敢来帮人出头，白痴！", "0"}};
      case 160:
         return new String[][]{{"独孤别客", "还以为你有什么长进呢，结果还是这么菜！", "0"}};
      case 164:
         return new String[][]{{"徐云越", "你这卑鄙下流的家伙！给我去死吧！", "0"}};
      case 174:
         return new String[][]{{"宇文龙啸", "哼！想做老夫的对手，你们还早了一百年！", "0"}};
      default:
         return null;
      }
   }
}
