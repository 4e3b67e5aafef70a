/*
 * Builds and draws an in-game shop as a scene2d group. Attaching it to a parent clears it and
 * fills it with LevelCard actors, either the shot-count list or the ad-removal market, and then a
 * close button. A card tap either toggles GameState.ballCount and saves it, or starts a purchase
 * through the AdManager stored under "ad_util"; the purchase's success callback rebuilds the list,
 * closes the market or adds magnet balls. The magnet card swaps the list for magnet packs, moves
 * the panel down 100 and shows a help button, and act later inserts a free-balls panel once that
 * button has a parent and a video is loaded. draw fills a background sized from the child count
 * with a ShapeRenderer, then draws the actors on top.
 */
package me.minono.startup.panels;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import me.minono.startup.core.GameScreen;
import me.minono.startup.core.ShopScreen;
import me.minono.startup.core2.AdManager;
import me.minono.startup.core2.Drawable;
import me.minono.startup.core2.GameState;
import me.minono.startup.core2.Unlocks;
import me.minono.startup.core2.Updatable;
import me.minono.startup.menu.CloseButton;
import me.minono.startup.menu.FreeBallsPanel;
import me.minono.startup.menu.HelpButton;
import me.minono.startup.menu.LevelCard;

/**
 * Shop panel whose card list is rebuilt each time it is attached to a parent, with the layout
 * chosen by shopType. The chosen number of shots lives in GameState.ballCount and is saved under
 * "count_ball" after every change.
 */
public class ShopPanel extends Group implements Updatable {

    /**
     * Owned by this panel and used only in draw, where it fills the background and lets Drawable
     * children add their shapes in the same filled pass.
     */
    private final ShapeRenderer shapeRenderer;
    /**
     * Parent shop screen. It gives access to the app context (screens and the "ad_util" object),
     * the gift panel, and the market open and close calls.
     */
    private final ShopScreen context;
    /**
     * Read only in setParent to choose which list to build. It is reset to SHOP_STANDART whenever
     * the panel is detached, so a market layout set with setShopType lasts for one attachment.
     */
    private ShopType shopType;
    /**
     * Added to the shop screen rather than to this group, so the clear() calls in this class never
     * remove it; update removes it explicitly.
     */
    private final HelpButton magnetHelpButton;
    /**
     * Null until buildMagnetPacks first runs, and replaced with a new instance on each call. It is
     * put into this group by act, not at creation.
     */
    private FreeBallsPanel freeBallsPanel;

    /**
     * SHOP_STANDART gives the shot-count cards and SHOP_MARKET gives the ad-removal and bundle
     * cards.
     */
    public enum ShopType {SHOP_STANDART, SHOP_MARKET}

    /**
     * Starts in standard mode. magnetHelpButton is created only here, so every later buildMagnetPacks call
     * reuses this same instance.
     */
    public ShopPanel(ShopScreen context) {
        this.context = context;
        this.shopType = ShopType.SHOP_STANDART;
        this.magnetHelpButton = new HelpButton(context.getContext(), 909, 1755, HelpButton.HelpMode.MAGNETO);
        // Made once here and reused on every frame instead of being created per draw call.
        shapeRenderer = new ShapeRenderer();
    }

    /**
     * Builds five cards in a fixed order: magnet, then 2, 3, 4 and 5 shots. The caller adds the
     * close button afterwards. Each shot card is selected at build time only if
     * GameState.ballCount equals its count, so at most one card starts selected. For 3, 4 and 5
     * shots the unlock flag decides both the subtitle, which is empty when owned, and which
     * listener is attached: a select/deselect toggle or a purchase call.
     */
    private void buildStandardShop() {
        // The subtitle uses integer division by 16. For example, magnetBalls = 40 shows 2. When
        // magnetBalls is 0 or below, the subtitle is empty.
        LevelCard magnetCard = new LevelCard(this, new Color(0xA9BFF3FF),
                GameState.getInstance().skinMain.findRegion("magneto_icon"),
                "ШАР-МАГНИТ", GameState.magnetBalls > 0 ?
                    "У вас осталось " + GameState.magnetBalls/16 + ". Купить еще?" : ""
        );
        magnetCard.setTextColor(new Color(0x484759FF));
        magnetCard.getBallSprite().setColor(new Color(0x484759FF));
        addActor( magnetCard );
        // The magnet card has no purchase of its own. Tapping it replaces the whole list with the
        // pack cards from buildMagnetPacks.
        magnetCard.addListener( new ActorGestureListener() {

            @Override
            public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
                buildMagnetPacks();
            }
        });
        final LevelCard doubleBallCard = new LevelCard(this, new Color(0x39D48BFF),
                GameState.getInstance().skinMain.findRegion("double_ball_icon"), "2 ВЫСТРЕЛА", "Дойди до 300 ступени" );
        // Stores the 300 that the tap gate below multiplies by 23. This card is never bought;
        // progress alone unlocks it.
        doubleBallCard.setLevel(300);
        addActor( doubleBallCard );
        doubleBallCard.setHighlighted(true);
        // Selection follows the saved count even if the progress gate isn't met yet, because the
        // gate is checked only on tap.
        if(GameState.ballCount == 2)
            doubleBallCard.select();
        doubleBallCard.addListener(new ActorGestureListener() {
            @Override
            public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Gate is maxProgress >= level*23. With level 300 that is 6900. Below it the tap does
                // nothing and nothing is saved.
                if (GameState.maxProgress >= doubleBallCard.getLevel()*23) {
                    // Tapping an already selected card turns it off and falls back to one shot, so
                    // ballCount never becomes 0 here. Example: with ballCount 2, a tap sets it to
                    // 1 and saves 1.
                    if (!doubleBallCard.isSelected()) {
                        doubleBallCard.select();
                        GameState.ballCount = 2;
                    } else {
                        GameState.ballCount = 1;
                        doubleBallCard.reset();
                    }
                    // Saved after either branch, so the stored value matches ballCount after every
                    // accepted tap.
                    GameState.getInstance().preferences.putInteger("count_ball", GameState.ballCount);
                }
            }
        });
        final LevelCard tripleBallCard = new LevelCard(this, new Color(0x39D48BFF),
                GameState.getInstance().skinMain.findRegion("triple_ball_icon"), "3 ВЫСТРЕЛА",
                GameState.getInstance().preferences.isUnlocked(Unlocks.shoots3)? "":
                        "Купить за 69 руб или дойти до 500 ступени"
        );
        tripleBallCard.setHighlighted(true);
        addActor( tripleBallCard );
        // The unlock flag is read once, at build time. After a purchase the callback rebuilds the
        // list, so this branch is evaluated again with the new flag.
        if(GameState.getInstance().preferences.isUnlocked(Unlocks.shoots3)) {
            if (GameState.ballCount == 3)
                tripleBallCard.select();
            // Toggles between 3 and 1 shots, saving the result each time.
            tripleBallCard.addListener(new ActorGestureListener() {
                @Override
                public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    if (!tripleBallCard.isSelected()) {
                        tripleBallCard.select();
                        GameState.ballCount = 3;
                    } else {
                        GameState.ballCount = 1;
                        tripleBallCard.reset();
                    }
                    GameState.getInstance().preferences.putInteger("count_ball", GameState.ballCount);
                }
            });
        }
        else {
            // Locked card: the tap starts a purchase instead of toggling, and GameState changes
            // only if the success callback runs.
            tripleBallCard.addListener(new ActorGestureListener() {
                  @Override
                  public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
                        ((AdManager)context.getContext().getObject("ad_util")).purchase(Unlocks.shoots3, new Runnable() {
                        // After a successful purchase the panel is rebuilt so the card shows as
                        // owned. The rebuild does not add a close button, so one is added here.
                        // ballCount becomes 3 first, so the rebuilt card is the one selected.
                        public void run() {
                            GameState.ballCount = 3;
                            // clear() drops every child, including the old cards and their
                            // listeners, so the rebuild does not duplicate cards.
                            ShopPanel.this.clear();
                            buildStandardShop();
                            ShopPanel.this.addActor(new CloseButton(ShopPanel.this));
                            GameState.getInstance().preferences.putInteger("count_ball", GameState.ballCount);
                        }
                      });
                   }
            });
        }
        final LevelCard quadBallCard = new LevelCard(this, new Color(0x39D48BFF),
                GameState.getInstance().skinMain.findRegion("quad_ball_icon"), "4 ВЫСТРЕЛА",
                GameState.getInstance().preferences.isUnlocked(Unlocks.shoots4)? "":
                        "Купить за 129 руб или дойти до 800 ступени"
        );
        quadBallCard.setHighlighted(true);
        addActor( quadBallCard );
        // Same unlock split as the 3-shot card, for Unlocks.shoots4.
        if(GameState.getInstance().preferences.isUnlocked(Unlocks.shoots4)) {
            if (GameState.ballCount == 4)
                quadBallCard.select();
            // Toggles between 4 and 1 shots, saving after either branch.
            quadBallCard.addListener(new ActorGestureListener() {
                @Override
                public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    if (!quadBallCard.isSelected()) {
                        quadBallCard.select();
                        GameState.ballCount = 4;
                    } else {
                        quadBallCard.reset();

                        GameState.ballCount = 1;
                    }
                    GameState.getInstance().preferences.putInteger("count_ball", GameState.ballCount);
                }
            });
        }
        else {
            quadBallCard.addListener(new ActorGestureListener() {
                @Override
                public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    ((AdManager)context.getContext().getObject("ad_util")).purchase(Unlocks.shoots4, new Runnable() {
                        // Same rebuild sequence as the triple purchase, with ballCount 4.
                        public void run() {
                            GameState.ballCount = 4;
                            ShopPanel.this.clear();
                            buildStandardShop();
                            ShopPanel.this.addActor(new CloseButton(ShopPanel.this));
                            GameState.getInstance().preferences.putInteger("count_ball", GameState.ballCount);
                        }
                    });
                }
            });
        }
        final LevelCard fiveBallCard = new LevelCard(this, new Color(0x39D48BFF),
                GameState.getInstance().skinMain.findRegion("five_ball_icon"), "5 ВЫСТРЕЛОВ",
                GameState.getInstance().preferences.isUnlocked(Unlocks.shoots5)? "":
                      "Купить за 199 руб"
        );
        fiveBallCard.setHighlighted(true);
        addActor( fiveBallCard );
        // Same unlock split, for Unlocks.shoots5.
        if(GameState.getInstance().preferences.isUnlocked(Unlocks.shoots5)) {
            if (GameState.ballCount == 5)
                fiveBallCard.select();
            // Toggles between 5 and 1 shots, saving after either branch.
            fiveBallCard.addListener(new ActorGestureListener() {
                @Override
                public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    if (!fiveBallCard.isSelected()) {
                        GameState.ballCount = 5;
                        fiveBallCard.select();
                    } else {
                        fiveBallCard.reset();
                        GameState.ballCount = 1;
                    }
                    GameState.getInstance().preferences.putInteger("count_ball", GameState.ballCount);
                }
            });
        }
        else {
            fiveBallCard.addListener(new ActorGestureListener() {
                @Override
                public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    ((AdManager)context.getContext().getObject("ad_util")).purchase(Unlocks.shoots5, new Runnable() {
                        // Same rebuild sequence, with ballCount 5, then saved.
                        public void run() {
                            GameState.ballCount = 5;
                            ShopPanel.this.clear();
                            buildStandardShop();
                            ShopPanel.this.addActor(new CloseButton(ShopPanel.this));
                            GameState.getInstance().preferences.putInteger("count_ball", GameState.ballCount);
                        }
                    });
                }
            });
        }
    }

    /**
     * Builds the market list. Of the two shared callbacks, onBuy is used only by the plain no-ads
     * card and rebuilds this list in place. onBuyDone is used by every other card here: it
     * refreshes the gift panel and closes the market. Which cards appear depends on the noAds,
     * shoots4 and shoots5 unlock flags read at build time.
     */
    private void buildNoAdsShop() {
        // Calls buildNoAdsShop again from inside a callback, not during the current build, so
        // there is no loop. The rebuilt list reflects whatever unlocks are set by then; for
        // example, if noAds is unlocked at that point the rebuild takes the else branch. The close
        // button removed by clear() is added back.
        final Runnable onBuy = new Runnable() {
            @Override
            public void run() {
                clear();
                context.getGiftPanel().refresh();
                buildNoAdsShop();
                addActor( new CloseButton(ShopPanel.this) );
            }
        };
        // Does not rebuild the list, because the market is closed right after the refresh.
        final Runnable onBuyDone = new Runnable() {
            @Override
            public void run() {
                context.getGiftPanel().refresh();
                context.closeMarket();
            }
        };

        // Without no-ads there are up to four cards: no-ads, no-ads plus error chance, and no-ads
        // bundles with 4 or 5 shots. With no-ads already owned there are up to three: error chance
        // alone and its 4- and 5-shot bundles.
        if ( !GameState.getInstance().preferences.isUnlocked(Unlocks.noAds) ){
            LevelCard noAdsCard = new LevelCard(this, new Color(0x39D48BFF),
                    GameState.getInstance().skinMain.findRegion("no_ads_icon"), "БЕЗ РЕКЛАМЫ", "Купить за 129 руб."
            );
            addActor( noAdsCard );
            noAdsCard.addListener( new ActorGestureListener() {
                @Override
                public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    ((AdManager)context.getContext().getObject("ad_util")).purchase(Unlocks.noAds, onBuy);
                }
            } );

            final LevelCard noAdsX2Card = new LevelCard(this, new Color(0x39D48BFF),
                    GameState.getInstance().skinMain.findRegion("no_ads_icon_x2"), "БЕЗ РЕКЛАМЫ + ШАНС НА ОШИБКУ",
                    "Купить за 259 руб."
            );
            addActor( noAdsX2Card );
            noAdsX2Card.addListener( new ActorGestureListener() {
                @Override
                public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    ((AdManager) context.getContext().getObject("ad_util")).purchase(Unlocks.adsPlusError, onBuyDone);
                }
            } );

            // A bundle card appears only while the shot count it includes is still locked.
            // Example: with shoots4 owned and shoots5 locked, only the five-shot bundle appears.
            if ( !GameState.getInstance().preferences.isUnlocked(Unlocks.shoots4) ){
                // Created with the x2 region and an empty title, then setIcon swaps in the
                // quad-ball icon.
                LevelCard quadAdCard = new LevelCard(this, new Color(0x39D48BFF),
                        GameState.getInstance().skinMain.findRegion("no_ads_icon_x2"), "", "Купить за 329 руб."
                );
                quadAdCard.setIcon(GameState.getInstance().skinMain.findRegion("quad_ball_icon"));
                addActor( quadAdCard );
                quadAdCard.addListener( new ActorGestureListener() {
                    @Override
                    public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
                        ((AdManager)context.getContext().getObject("ad_util")).purchase(Unlocks.adsErrorQuad, onBuyDone);
                    }
                } );
            }

            if ( !GameState.getInstance().preferences.isUnlocked(Unlocks.shoots5) ){
                LevelCard fiveAdCard = new LevelCard(this, new Color(0x39D48BFF),
                        GameState.getInstance().skinMain.findRegion("no_ads_icon_x2"), "", "Купить за 399 руб."
                );
                fiveAdCard.setIcon(GameState.getInstance().skinMain.findRegion("five_ball_icon"));
                addActor( fiveAdCard );
                fiveAdCard.addListener( new ActorGestureListener() {
                    @Override
                    public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
                        ((AdManager)context.getContext().getObject("ad_util")).purchase(Unlocks.adsErrorFive, onBuyDone);
                    }
                } );
            }

        }
        else {
            // Error chance on its own, offered once no-ads is owned.
            LevelCard iconX2Card = new LevelCard(this, new Color(0x39D48BFF),
                    GameState.getInstance().skinMain.findRegion("icon_x2"), "ШАНС НА ОШИБКУ", "Купить за 129 руб."
            );
            addActor( iconX2Card );
            iconX2Card.addListener( new ActorGestureListener() {
                @Override
                public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    ((AdManager) context.getContext().getObject("ad_util")).purchase(Unlocks.errorChance, onBuyDone);
                }
            } );
            // Same rule as above: the bundle appears only while shoots4 is locked.
            if ( !GameState.getInstance().preferences.isUnlocked(Unlocks.shoots4) ){
                LevelCard quadIconCard = new LevelCard(this, new Color(0x39D48BFF),
                        GameState.getInstance().skinMain.findRegion("icon_x2"), "", "Купить за 199 руб."
                );
                quadIconCard.setIcon(GameState.getInstance().skinMain.findRegion("quad_ball_icon"));
                addActor( quadIconCard );
                quadIconCard.addListener( new ActorGestureListener() {
                    @Override
                    public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
                        ((AdManager)context.getContext().getObject("ad_util")).purchase(Unlocks.chanceQuad, onBuyDone);
                    }
                } );
            }

            if ( !GameState.getInstance().preferences.isUnlocked(Unlocks.shoots5) ){
                LevelCard fiveIconCard = new LevelCard(this, new Color(0x39D48BFF),
                        GameState.getInstance().skinMain.findRegion("icon_x2"), "", "Купить за 259 руб."
                );
                fiveIconCard.setIcon(GameState.getInstance().skinMain.findRegion("five_ball_icon"));
                addActor( fiveIconCard );
                fiveIconCard.addListener( new ActorGestureListener() {
                    @Override
                    public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
                        ((AdManager)context.getContext().getObject("ad_util")).purchase(Unlocks.chanceFive, onBuyDone);
                    }
                } );
            }
        }
    }

    /**
     * Both branches close the market. When the shop is not open, the magnet button on the game
     * screen and the help button on the shop screen are first removed from their parents. Both of
     * these are placed by buildMagnetPacks, and removing them keeps them from staying on screen.
     */
    @Override
    public void update() {
        if (context.isShopOpen())
            context.closeMarket();
        else {
            context.getContext().getScreen( GameScreen.class ).getMagnetButton().remove();
            magnetHelpButton.remove();
            context.closeMarket();
        }
    }

    /**
     * Replaces the standard list with magnet packs. Each card gets offset -100, matching the -100
     * values given just below. freeBallsPanel is created here but is added to the panel later, from
     * the per-frame callback.
     */
    public void buildMagnetPacks(){
        // clear() removes the current cards and the close button. The panel then moves down 100
        // from its current position, and setParent's setY(0) undoes that on the next attach.
        clear();
        moveBy(0, -100);
        // The help button goes on the shop screen, not in this group. Its having a parent is also
        // one of the conditions act checks before adding freeBallsPanel.
        context.addActor(magnetHelpButton);
        // This one MagnetButton instance is captured by all four purchase callbacks below.
        final MagnetButton magnet = context.getContext().getScreen( GameScreen.class ).getMagnetButton();
        freeBallsPanel = new FreeBallsPanel(this, context.getContext(), magnet);
        freeBallsPanel.setOffsetY(-100);
        magnet.setX(55);
        // When the player already has magnet balls, the magnet is shown at once. Otherwise it is shown
        // only in a purchase success callback.
        if (GameState.magnetBalls > 0)
            context.getContext().getScreen( GameScreen.class ).addActor(magnet);
        LevelCard magnetCard3 = new LevelCard(this, new Color(0x39D48BFF),
                GameState.getInstance().skinMain.findRegion("magneto_icon"),
                "ШАР-МАГНИТ", "Купить 3 за 15 руб"
        );
        magnetCard3.setTextColor(new Color(0x484759FF));
        magnetCard3.getBallSprite().setColor(new Color(0x484759FF));
        magnetCard3.setOffsetY(-100);
        magnetCard3.addListener( new ActorGestureListener() {
            @Override
            public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
                ((AdManager)context.getContext().getObject("ad_util")).purchaseWithPayload(
                        Unlocks.magneto3, "" + (GameState.magnetBalls + 16*3), new Runnable() {
                            @Override
                            public void run() {
                                // On success the magnet is added to the game screen, even if the
                                // "magnetBalls > 0" step already added it, and then gets 3
                                // magnets.
                                context.getContext().getScreen( GameScreen.class ).addActor(magnet);
                                magnet.addMagnets(3);
                            }
                        } );
            }
        });
        addActor(magnetCard3);
        LevelCard magnetCard7 = new LevelCard(this, new Color(0x39D48BFF),
                GameState.getInstance().skinMain.findRegion("magneto_icon"),
                "ШАР-МАГНИТ", "Купить 7 за 25 руб"
        );
        magnetCard7.getBallSprite().setColor(new Color(0x484759FF));
        magnetCard7.setTextColor(new Color(0x484759FF));
        magnetCard7.setOffsetY(-100);
        magnetCard7.addListener( new ActorGestureListener() {
            @Override
            public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
                ((AdManager)context.getContext().getObject("ad_util")).purchaseWithPayload(
                        Unlocks.magneto7, "" + (GameState.magnetBalls + 16*7), new Runnable() {
                            @Override
                            public void run() {
                                context.getContext().getScreen( GameScreen.class ).addActor(magnet);
                                magnet.addMagnets(7);
                            }
                        } );
            }
        });
        addActor(magnetCard7);
        LevelCard magnetCard14 = new LevelCard(this, new Color(0x39D48BFF),
                GameState.getInstance().skinMain.findRegion("magneto_icon"),
                "ШАР-МАГНИТ", "Купить 14 за 39 руб"
        );
        magnetCard14.getBallSprite().setColor(new Color(0x484759FF));
        magnetCard14.setTextColor(new Color(0x484759FF));
        magnetCard14.setOffsetY(-100);
        magnetCard14.addListener( new ActorGestureListener() {
            @Override
            public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
                ((AdManager)context.getContext().getObject("ad_util")).purchaseWithPayload(
                        Unlocks.magneto14, "" + (GameState.magnetBalls + 16*14), new Runnable() {
                            @Override
                            public void run() {
                                context.getContext().getScreen( GameScreen.class ).addActor(magnet);
                                magnet.addMagnets(14);
                            }
                        } );
            }
        });
        addActor(magnetCard14);

        LevelCard magnetCard100 = new LevelCard(this, new Color(0x39D48BFF),
                GameState.getInstance().skinMain.findRegion("magneto_icon"),
                "ШАР-МАГНИТ", "Купить 100 за 199 руб"
        );
        magnetCard100.getBallSprite().setColor(new Color(0x484759FF));
        magnetCard100.setTextColor(new Color(0x484759FF));
        magnetCard100.setOffsetY(-100);
        magnetCard100.addListener( new ActorGestureListener() {
            @Override
            public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
                ((AdManager)context.getContext().getObject("ad_util")).purchaseWithPayload(
                        Unlocks.magneto100, "" + (GameState.magnetBalls + 16*100), new Runnable() {
                            @Override
                            public void run() {
                                context.getContext().getScreen( GameScreen.class ).addActor(magnet);
                                magnet.addMagnets(100);
                            }
                        } );
            }
        });
        addActor(magnetCard100);
        // The close button is the last child when this method returns, after the four pack cards.
        addActor(new CloseButton(this));
    }

    /**
     * Returns the single help button built in the constructor; update and buildMagnetPacks work on
     * this same instance.
     */
    public HelpButton getMagnetHelpButton(){
        return magnetHelpButton;
    }

    @Override
    public void act(float delta) {
        // Calls super first so the children act before the free-balls check below.
        super.act(delta);
        // Runs on every frame. In this class the help button gets a parent only in
        // buildMagnetPacks, which sets freeBallsPanel first, and the && stops evaluation before
        // freeBallsPanel is touched. The getParent() == null check makes the insertion happen once
        // per buildMagnetPacks call. Example: four pack cards plus the close button give 5
        // children. Adding the panel makes 6, so indices 0 to 3, the four cards, move down 312.
        if ( magnetHelpButton.getParent() != null && ((AdManager)context.getContext().getObject("ad_util")).isVideoLoaded() &&
                freeBallsPanel.getParent() == null ){
            addActor( freeBallsPanel );
            // shift the cards down to make room for the free balls panel
            for (int i = 0; i < getChildren().size-2; i++)
                getChildren().get(i).moveBy( 0, -312 );
        }
    }

    /**
     * scene2d calls this with the new parent when the group is added, and with null when it is
     * removed. Each attach clears the group and rebuilds it from scratch.
     */
    @Override
    protected void setParent(Group parent) {
        super.setParent(parent);
        if ( parent != null ) {
            clear();
            // Cancels the -100 moveBy left by buildMagnetPacks. The 312 shifts in act moved only
            // children, not the group.
            setY(0);

            switch (shopType) {
                case SHOP_MARKET:
                    buildNoAdsShop();
                    break;

                case SHOP_STANDART:
                    buildStandardShop();
                    break;
                default: break;
            }
            // Every build ends with the close button as the last child. Example: the standard list
            // gives 5 cards plus the close button, 6 children, so draw uses a background height of
            // 5*312 = 1560.
            addActor(new CloseButton(this));
         }
        else
            shopType = ShopType.SHOP_STANDART;
    }

    @Override
    public void draw( com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha ) {
        // The batch is ended before the ShapeRenderer begins, since the two cannot draw at the
        // same time. It is restarted before super.draw so the actors draw with it.
        batch.end();
        shapeRenderer.setProjectionMatrix(batch.getProjectionMatrix());
        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
        // The background grows by 312 for each child after the first. With 4 children the height
        // is 3*312 = 936 and the bottom edge is at 1810 + getY() - 936.
        shapeRenderer.rect( 70, 1810 + getY()-(getChildren().size-1)*312, 930, (getChildren().size-1)*312 );
        // Drawable children add their shapes to the same filled pass over the background before
        // any sprite is drawn, so the sprites from super.draw end up on top.
        for (Actor a : getChildren()) {
            if ( a instanceof Drawable )
                ((Drawable)a).draw(shapeRenderer);
        }
        shapeRenderer.end();
        batch.begin();
        super.draw(batch, parentAlpha);
    }

    /**
     * Only setParent reads shopType, and detaching resets it to SHOP_STANDART. So this must be
     * called while the panel is detached, before it is added, or it has no effect on the list.
     */
    public void setShopType(ShopType shopType) {
        this.shopType = shopType;
    }

    @Override
    public void setVisible(boolean visible) {
        // Passes the flag to Actor unchanged; nothing else happens on a visibility change.
        super.setVisible(visible);
    }


}
