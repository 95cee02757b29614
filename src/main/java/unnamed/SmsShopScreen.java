/*
 * Sells in-game purchases through premium SMS. initShop creates the billing helper, loads the
 * screen's texts and builds a table of nine offers; then, depending on the billing mode, it
 * composes the SMS text and number for the offer chosen by itemIndex and passes that offer to
 * showOrder. useItem applies the bought effect for the same itemIndex (money, items, unlocks,
 * battle results or level-ups), then adds 2 purchase points and opens a charge dialog. itemIndex
 * must therefore be set before initShop and stay unchanged until useItem.
 */
package unnamed;

public final class SmsShopScreen extends SmsScreen {
   public SmsBilling shopMenu;

   public SmsShopScreen(GameCanvas game, int screenId, int x, int y) {
      super(game, screenId, x, y);
   }

   public final void initShop() {
      this.shopMenu = new SmsBilling(super.game.midlet);
      this.loadTexts("smsData13", new String[]{"<服务>", "状态", "共需发送", "已成功发送", "条，还需发送", "条。", "(=^_^=)*发送成功！*", "%>_<%*发送失败！", "╮(－_－)╭*发送已取消！", "+请您及时存档，以免发生丢失。#", "发送中..."});
      // Each offer: {order type, description, success message, order code}
      String[][] offers = new String[][]{{"3", "一分钱难倒英雄汉，一次兑换十万银两，从此不再为钱发愁！", "获得十万银两。", "06"}, {"1", "神奇秘药神赋丸，通过内服可直接增加五万魂力！并且一次购买就能获得三个，共计十五万魂力任您随意分配！", "获得三个神赋丸。", "03"}, {"2", "特殊技能+龙舞九天#，习得后获得在空中飞行的能力！飞行时移动速度加快一倍，无视地图阻挡并且不会遇敌！", "+龙舞九天#购买成功。*请按+9#键使用。*重新开始游戏此功能默认开通，不再需要付费。", "10"}, {"2", "特殊技能+妙手空空#，习得后即可开启全部宝箱！并且赠送双倍经验！(战斗胜利后获得双倍的经验奖励)", "妙手空空学习成功！*双倍经验开启成功！*重新开始游戏此功能默认开通，不再需要付费。", "10"}, {"2", "怎么能够倒在这里？重新起来战斗吧！所有人物原地复活，体力内力全部加满，并立刻获得当前战斗的胜利！", "原地复活成功！", "02"}, {"2", "特殊技能“双倍经验”可以使您在战斗胜利后获得双倍的经验奖励！并且赠送妙手空空！（可开启全部宝箱）", "双倍经验开启成功！*妙手空空学习成功！*重新开始游戏此功能默认开通，不再需要付费。", "13"}, {"2", "想要体验瞬间提升等级的快感吗？来试试特殊技能+连升5级#吧！当前队伍中所有人物同时连升5级！(+提示:#65级为满级，满级后不能再升级。)", "连升5级成功！", "15"}, {"2", "使用至尊秘法+灭魂九天#，立刻秒杀一切敌人！", "灭魂九天使用成功！", "10"}, {"4", "伊人若去，世上再无所爱！不要让刹那的犹豫成为你心中永远的痛！拿起手中的剑，拯救她！保护她！冲冠一怒为红颜，成就一代英雄传奇！后续剧情全部开启。", "剧情开启成功！*灭魂九天功能开放！*重新开始游戏此功能默认开通，不再需要付费。", "01"}};
      // Offer 6 gets an extra warning when a party member is already above level 60; the check is
      // skipped when there is no party.
      if(super.game.party != null && this.hasOverLevelItem()) {
         offers[6][1] = offers[6][1] + "+您当前有人物超过60级，如购买此功能，超过60级的人物将不能完全享受到该项服务。#";
      }

      // Mode 1 takes a prebuilt order from the billing helper, and any other mode assembles the
      // message text here.
      if(SmsBilling.getMode() == 1) {
         this.buildSmsOrderA(offers);
      } else {
         this.buildSmsOrderB(offers);
      }

   }

   // True if any party member is above level 60.
   private boolean hasOverLevelItem() {
      boolean overLevel = false;
      // Only party sizes 1 to 3 are checked; any other size returns false.
      if(super.game.party.size() == 1) {
         if(UnitStats.getLevel(super.game.party.firstId) > 60) {
            overLevel = true;
         }
      } else if(super.game.party.size() == 2) {
         if(UnitStats.getLevel(super.game.party.firstId) > 60 || UnitStats.getLevel(super.game.party.secondId) > 60) {
            overLevel = true;
         }
      } else if(super.game.party.size() == 3 && (UnitStats.getLevel(super.game.party.firstId) > 60 || UnitStats.getLevel(super.game.party.secondId) > 60 || UnitStats.getLevel(super.game.party.thirdId) > 60)) {
         overLevel = true;
      }

      return overLevel;
   }

   private void buildSmsOrderA(String[][] offers) {
      // getSmsOrder is called twice with the order type from column 0, taking the text from
      // element 0 of the result and the number from element 1.
      super.smsText = this.shopMenu.getSmsOrder(Integer.parseInt(offers[super.itemIndex][0]), 84)[0];
      super.smsNumber = this.shopMenu.getSmsOrder(Integer.parseInt(offers[super.itemIndex][0]), 84)[1];
      // Every offer costs 2 except offer 8, which costs 4, and this mode always describes a single
      // message at that price.
      byte price = 2;
      if(super.itemIndex == 8) {
         price = 4;
      }

      String hint = "只需信息费" + price + "元，需发送1条短信，" + price + "元/条(不含通信费)";
      this.showOrder(offers[super.itemIndex], 3, hint, 1, 9);
   }

   private void buildSmsOrderB(String[][] offers) {
      byte price = 2;
      if(super.itemIndex == 8) {
         price = 4;
      }

      // Messages cost 2 each, so offer 8 needs two messages and every other offer needs one.
      int smsCount = price / 2;
      String hint = "只需信息费" + price + "元，需发送" + smsCount + "条短信，2元/条(不含通信费)";
      // The text is space-separated: the getSmsInfo(2) prefix, fixed fields, the game, user, IMSI,
      // IMEI and version values, the offer code from column 3, then "0" plus the one-based offer
      // number. For example, offer 2 ends in "10 03 Z600".
      super.smsText = SmsBilling.getSmsInfo(2)[0] + " 84 013 Z600 " + SmsBilling.getGameId() + " " + SmsBilling.getUserId() + " " + SmsBilling.getImsi() + " " + SmsBilling.getImei() + " " + SmsBilling.getVersion() + " " + offers[super.itemIndex][3] + " 0" + (super.itemIndex + 1) + " " + "Z600";
      super.smsNumber = SmsBilling.getSmsInfo(2)[1];
      this.showOrder(offers[super.itemIndex], 3, hint, smsCount, 9);
   }

   public final void releaseShop() {
      if(this.shopMenu != null) {
         this.shopMenu = null;
      }

   }

   private void openChargeDialog() {
      new ChargeDialog(super.game).show();
   }

   /**
    * Applies the paid effect for itemIndex. Cases 4 and 7 dereference game.battle and case 6
    * dereferences game.party, so they need an active battle or a party.
    */
   public final void useItem() {
      int i;
      switch(super.itemIndex) {
      case 0:
         UnitStats.money += 100000;
         break;
      case 1:
         // The last entry in ItemTable.names is added three times, once per pill in the offer text.
         Inventory.addItem(String.valueOf(ItemTable.names.length - 1));
         Inventory.addItem(String.valueOf(ItemTable.names.length - 1));
         Inventory.addItem(String.valueOf(ItemTable.names.length - 1));
         break;
      case 2:
         super.game.flyUnlocked = true;
         break;
      case 3:
         super.game.chestSkill = true;
         super.game.doubleExp = true;
         break;
      case 4:
         // Each target is revived, then each slot is set to its dead state and the battle is
         // flagged as won and finished, so the revival comes together with an immediate victory.
         super.game.battle.turn = 0;
         super.game.battle.phase = 0;

         for(i = 0; i < super.game.battle.targets.length; ++i) {
            super.game.battle.targets[i].revive();
         }

         super.game.battle.victory = true;
         super.game.battle.phase = 0;

         for(i = 0; i < super.game.battle.slots.length; ++i) {
            super.game.battle.slots[i].state = super.game.battle.slots[i].deadState;
            super.game.battle.slots[i].dead = true;
         }

         super.game.battle.finished = true;
         break;
      case 5:
         // Cases 3 and 5 set the same two flags, matching offers that each bundle chest opening
         // with double experience.
         super.game.chestSkill = true;
         super.game.doubleExp = true;
         break;
      case 6:
         // Five rounds; each member below UnitStats.maxLevel gains one level per round, so anyone at
         // the cap is skipped.
         for(i = 0; i < 5; ++i) {
            if(UnitStats.getLevel(super.game.party.firstId) < UnitStats.maxLevel) {
               UnitStats.levelUp(super.game.party.firstId);
            }

            if(super.game.party.size() > 1 && UnitStats.getLevel(super.game.party.secondId) < UnitStats.maxLevel) {
               UnitStats.levelUp(super.game.party.secondId);
            }

            if(super.game.party.size() > 2 && UnitStats.getLevel(super.game.party.thirdId) < UnitStats.maxLevel) {
               UnitStats.levelUp(super.game.party.thirdId);
            }
         }
         break;
      case 7:
         // This is the same victory sequence as case 4, without the revive or the turn reset.
         super.game.battle.victory = true;
         super.game.battle.phase = 0;

         for(i = 0; i < super.game.battle.slots.length; ++i) {
            super.game.battle.slots[i].state = super.game.battle.slots[i].deadState;
            super.game.battle.slots[i].dead = true;
         }

         super.game.battle.finished = true;
         break;
      case 8:
         super.game.escapeAllowed = true;
      }

      // This runs for every index, including any that has no case.
      super.game.purchasePoints += 2;
      this.openChargeDialog();
   }
}
