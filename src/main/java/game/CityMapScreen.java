/*
 * Draws and drives the city map screen: a 24 by 24 grid of 16-pixel tiles read from
 * "/map/citiMap", six pins found in it, drifting clouds and arrows around the selected pin. show
 * loads the per-visit images and the grid and resets the shared Viewport; layout moves the clouds;
 * handleInput turns taps, drags and keys into a new state, the index of the selected pin;
 * clampCamera then centres on that pin. paint reads the same Viewport offsets and pins. The static
 * images and arrowMask come from initStatics and are released by releaseImages and clears.
 */
package game;

import app.main.GameMidlet;
import app.main.GameCanvas;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class CityMapScreen extends GameScreen {
   /**
    * Lazily created by getInstance and nulled by clears, so a later call builds a fresh screen.
    */
   public static CityMapScreen instance;
   private static SpriteSheet cityMapSprite;
   public static SpriteSheet arrowButton;
   private static SpriteSheet khuSprite;
   private static Image smallIconImage;
   private static Image khuPopupImage;
   public static Image[] cloudImages;
   /**
    * ButtonPos entries reused as clouds: x and y in map pixels, with value choosing the image and
    * adding to the drift speed.
    */
   private static Vector clouds;
   /**
    * Grid size in tiles; one tile is 16 pixels, so 24 tiles gives 384 pixels per side.
    */
   private int mapTilesWide;
   private int mapTilesHigh;
   /**
    * Also the length of pins, and in paint only indexes 1 to pinCount minus 1 get labels.
    */
   private int pinCount;
   /**
    * Row-major tile indexes, row times mapTilesWide plus column, filled from the map resource in
    * show.
    */
   private byte[] tileIds;
   /**
    * Positions in map pixels, filled in scan order from the grid, which assumes the resource holds
    * exactly pinCount marker tiles.
    */
   private ButtonPos[] pins;
   // For each pin: whether to draw the up, right, down and left arrow
   private static byte[][] arrowMask;
   private Button chooseItem;
   private Button exitItem;
   /**
    * Pointer drag distance from the press point, in screen pixels, recomputed on every frame while
    * the pointer is held.
    */
   private int dragY;
   private int dragX;
   /**
    * Counts frames from 0 to 7 and drives the bobbing of the arrows in paint.
    */
   private int animTick;

   static {
      Static.regClass(67);
      initStatics();
   }

   /**
    * Builds the shared clouds vector, arrowMask and the images kept across visits; after clears it
    * must run again before show, which uses clouds and arrowMask.
    */
   public static void initStatics() {
         clouds = new Vector();
         // Row 0 is all zero, so no arrows are drawn while the first pin is selected.
         arrowMask = new byte[][]{new byte[4], {0, 0, 1, 1}, {0, 1, 1, 1}, {1, 1, 1, 0}, {1, 0, 1, 1}, {1, 1, 0, 1}};
         ResourceLoader.open("/main.av");
         // Each load sits between an open and close of the archive it reads from; the arrow sheet
         // comes from "/main.av" and the clouds from "/effect.av".
         arrowButton = new SpriteSheet(ResourceLoader.loadImage("arrowup"), 13, 11);
         ResourceLoader.close();
         ResourceLoader.open("/effect.av");
         cloudImages = new Image[2];
         cloudImages[0] = ResourceLoader.loadImage("smallClound");
         cloudImages[1] = ResourceLoader.loadImage("mediumClound");
         ResourceLoader.close();
   }

   /**
    * Drops only the images loaded in show; arrowButton and cloudImages stay for the next visit.
    */
   public static void releaseImages() {
         cityMapSprite = null;
         khuSprite = null;
         smallIconImage = null;
         khuPopupImage = null;
   }

   public static CityMapScreen getInstance() {
         if (instance == null) {
            instance = new CityMapScreen();
         }

         return instance;
   }

   /**
    * On phase 0 the screen is not entered; it navigates back instead. Otherwise it loads assets,
    * parses the grid and resets the camera.
    */
   public final void show() {
         if (GameMidlet.player.phase == 0) {
            if (!LicenseInfo.expired) {
               Navigator.getInstance().back();
               GameCanvas.clearDialog();
            }

         } else {
            // State 2 is the pin selected on entry, and clampCamera centres on it at the end.
            this.state = 2;
            ResourceLoader.open("/main.av");
            cityMapSprite = new SpriteSheet(ResourceLoader.loadImage("citiMap"), 16, 16);
            ResourceLoader.close();
            ResourceLoader.open("/effect.av");
            khuSprite = new SpriteSheet(ResourceLoader.loadImage("khuIMG"), 40, 40);
            smallIconImage = ResourceLoader.loadImage("small_icon");
            khuPopupImage = ResourceLoader.loadImage("khuPopup");
            ResourceLoader.close();
            GameCanvas.scroller.dragging = false;
            GameCanvas.overlay.visible = false;
            // Setting the phase to 0 means a second show before the phase changes takes the
            // navigate-back branch.
            GameMidlet.player.setPhase((byte)0);
            // The array is recreated on each entry, but pins is reused, so each grid read
            // overwrites the same six slots.
            this.tileIds = new byte[this.mapTilesWide * this.mapTilesHigh];
            int pinIndex = 0;

            try {
               // One byte per tile, read row by row. An IOException is only printed and leaves the
               // rest of the grid zero.
               InputStream in = this.getClass().getResourceAsStream("/map/citiMap");

               for(int y = 0; y < this.mapTilesHigh; ++y) {
                  for(int x = 0; x < this.mapTilesWide; ++x) {
                     this.tileIds[y * this.mapTilesWide + x] = (byte)in.read();
                     // Tile value 49 marks the position of a pin
                     if (this.tileIds[y * this.mapTilesWide + x] == 49) {
                        this.pins[pinIndex] = new ButtonPos();
                        // Tile to pixel conversion: a marker at column 5, row 3 becomes pin
                        // position (80, 48).
                        this.pins[pinIndex].x = x << 4;
                        this.pins[pinIndex].y = y << 4;
                        ++pinIndex;
                     }
                  }
               }

               in.close();
            } catch (IOException ex) {
               ex.printStackTrace();
            }

            // The offsets and the camera both go back to the origin so no scroll from another
            // screen carries over.
            Viewport.offsetX = 0;
            Viewport.offsetY = 0;
            Viewport.camX = 0;
            Viewport.camY = 0;
            Viewport.centered = false;
            GameMidlet.player.setRoom(0);
            Selection.index = -1;
            clouds.removeAllElements();

            // Seven clouds spread across the map width: with 384 pixels, cloud i starts at x = i *
            // 38 + 50, from 50 up to 278.
            for(int i = 0; i < 7; ++i) {
               clouds.addElement(new ButtonPos(i * (this.mapTilesWide << 4) / 10 + 50, RecordStore.random(10) * ((this.mapTilesWide << 4) / 10) + 20, RecordStore.random(2)));
            }

            this.midCmd = this.chooseItem;
            this.rightCmd = this.exitItem;
            if (!LicenseInfo.expired) {
               GameCanvas.clearDialog();
            }
         // Runs only on the loading branch, after the soft keys are bound.
         super.show();
         this.updateCamera();
         // Pending notifications push this screen onto the ScreenStack.
         if (GameScreen.notifyCount > 0) {
            ScreenStack.getInstance().push(GameCanvas.currentScreen);
         }

         BusVehicle.running = false;
         StartScreen.instance = null;
         this.clampCamera();
      }
   }

   public final void onResize() {
      this.updateCamera();
   }

   /**
    * Acts only while this screen is current or is the stack's active screen, so resizing another
    * screen leaves the Viewport alone.
    */
   public final void updateCamera() {
      if (GameCanvas.currentScreen == getInstance() || ScreenStack.getInstance().activeScreen == this) {
            // Maximum scroll is the map size minus the screen: 384 minus 240 gives 144.
            Viewport.maxCamX = (this.mapTilesWide << 4) - GameCanvas.screenWidth;
            Viewport.maxCamY = (this.mapTilesWide << 4) - GameCanvas.screenHeight;
            Viewport.offsetX = 0;
            Viewport.camX = 0;
            Viewport.offsetY = 0;
            Viewport.camY = 0;
         }

   }

   /**
    * Pins are allocated here, but their positions come only from the grid read in show.
    */
   public CityMapScreen() {
         this.mapTilesWide = 24;
         this.mapTilesHigh = 24;
         this.pinCount = 6;
         this.pins = new ButtonPos[this.pinCount];
         this.dragY = 0;
         this.animTick = 0;
         this.chooseItem = new Button("Chọn", new ChooseItemAction(this));
         this.leftCmd = new Button("Menu", new OpenMenuAction(this));
         // Screens narrower than 240 pixels get the shorter label.
         this.exitItem = new Button(GameCanvas.screenWidth < 240 ? "Đ.xuất" : "Đăng xuất", new LogoutAction(this));
   }

   /**
    * Builds a fresh menu on each call; the account entry is the shared item held by MainApp.
    */
   protected final void openMenu() {
         Vector items = new Vector();
         items.addElement(MainApp.getInstance().accountItem);
         items.addElement(new Button("Tiền", new GameMenu(GameMenu.MONEY)));
         items.addElement(new Button("Giải trí", new GameMenu(GameMenu.GAMES)));
         items.addElement(new Button("Cài đặt", new SettingsAction()));
         items.addElement(new Button("Thông tin", new InfoAction()));
         items.addElement(new Button(WordLists.friendRanks[0], new PlayerListAction(PlayerListAction.MENU)));
         items.addElement(new Button("Thoát", new ExitMenuAction(this)));
         GameCanvas.overlay.show(items, 0);
   }

   /**
    * Sends a numeric command chosen by the selected pin; states 0 and 5 send nothing.
    */
   public final void onSoftKey() {
      switch(this.state) {
      case 1:
         CommandRouter.getInstance().send(13, -1);
         return;
      case 2:
         CommandRouter.getInstance().send(9, -1);
         return;
      case 3:
         CommandRouter.getInstance().send(11, -1);
         return;
      case 4:
         CommandRouter.getInstance().send(12, -1);
      default:
      }
   }

   /**
    * Centres the map when the screen is larger than it, then advances every cloud by one step.
    */
   public final void layout() {
         Viewport.getInstance().clamp();
         // A negative offset centres the map: a 480-pixel screen gives offsetX = -(480 - 384) / 2
         // = -48.
         if (GameCanvas.screenWidth > this.mapTilesWide << 4) {
            Viewport.offsetX = -(GameCanvas.screenWidth - (this.mapTilesWide << 4)) / 2;
         }

         if (GameCanvas.screenHeight > this.mapTilesHigh << 4) {
            Viewport.offsetY = -(GameCanvas.screenHeight - (this.mapTilesHigh << 4)) / 2;
         }

      int count = clouds.size();

      for(int i = 0; i < count; ++i) {
         ButtonPos cloud = (ButtonPos)clouds.elementAt(i);
         // Speed is value plus one extra pixel on every fifth frame, so clouds move at slightly
         // different rates.
         cloud.x -= cloud.value + (GameCanvas.frameCount % 5 != 1 ? 0 : 1);

         // A cloud more than 50 pixels off the left edge is respawned to the right of the map at a
         // new height and speed.
         if (cloud.x < -50) {
               cloud.x = RecordStore.random(4) * 50 + (this.mapTilesWide << 4);
               cloud.y = RecordStore.random(10) * ((this.mapTilesWide << 4) / 10) + 10;
               cloud.value = RecordStore.random(2);
            }
      }

   }

   /**
    * Turns taps, drags and the key flags at indexes 8, 2, 6 and 4 into camera moves and pin
    * changes, clearing each key flag it uses.
    */
   public final void handleInput() {
         super.handleInput();
         boolean pinChanged = false;

         if (GameCanvas.pointerDown) {
            this.dragY = GameCanvas.pressY - GameCanvas.pointerY;
            this.dragX = GameCanvas.pressX - GameCanvas.pointerX;
         }

         // While tapping, the camera follows the drag from the current offset, kept within 0 and
         // the limits set by updateCamera.
         if (GameCanvas.pointerTapped && GameCanvas.isPointerInRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight)) {
            Viewport.camY = Viewport.offsetY + this.dragY;
            if (Viewport.camY < 0) {
               Viewport.camY = 0;
            }

            if (Viewport.camY > Viewport.maxCamY) {
               Viewport.camY = Viewport.maxCamY;
            }

            Viewport.camX = Viewport.offsetX + this.dragX;
            if (Viewport.camX < 0) {
               Viewport.camX = 0;
            }

            if (Viewport.camX > Viewport.maxCamX) {
               Viewport.camX = Viewport.maxCamX;
            }

            // The hit box is 40 by 40 screen pixels around each pin, shifted by the view offset to
            // match where paint drew it.
            for(int i = 0; i < this.pins.length; ++i) {
               if (GameCanvas.isPointerInRect(this.pins[i].x - 10 - Viewport.offsetX, this.pins[i].y - 20 - Viewport.offsetY, 40, 40)) {
                  // Tapping the pin that is already selected triggers the choose button, so a
                  // second tap confirms it.
                  if (this.state == i) {
                     this.chooseItem.action.perform();
                  }

                  // Pin 0 can be hit but never becomes the selection, and its hit still counts as
                  // a change.
                  if (i != 0) {
                     this.state = i;
                  }

                  pinChanged = true;
               }
            }
         }

         // Each key moves the selection along a fixed graph; for example key 8 goes from 0 to 3,
         // from 2, 3 or 4 to 5, and from 1 to 4.
         if (GameCanvas.keyPressed[8]) {
            GameCanvas.keyPressed[8] = false;
            if (this.state == 0) {
               this.state = 3;
            } else if (this.state != 3 && this.state != 2 && this.state != 4) {
               if (this.state == 1) {
                  this.state = 4;
               }
            } else {
               this.state = 5;
            }

            pinChanged = true;
         } else if (GameCanvas.keyPressed[2]) {
            GameCanvas.keyPressed[2] = false;
            if (this.state == 5) {
               this.state = 2;
            } else if (this.state == 4) {
               this.state = 1;
            }

            pinChanged = true;
         } else if (GameCanvas.keyPressed[6]) {
            GameCanvas.keyPressed[6] = false;
            if (this.state != 0 && this.state != 3) {
               if (this.state == 2) {
                  this.state = 1;
               } else if (this.state == 5) {
                  this.state = 4;
               }
            } else {
               this.state = 2;
            }

            pinChanged = true;
         } else if (GameCanvas.keyPressed[4]) {
            GameCanvas.keyPressed[4] = false;
            if (this.state == 2) {
               this.state = 3;
            } else if (this.state == 5) {
               this.state = 3;
            } else if (this.state == 4) {
               this.state = 5;
            } else if (this.state == 1) {
               this.state = 2;
            }

            pinChanged = true;
         }

         // The flag is also set when a key leaves the state as it was, so any handled key
         // recentres the camera on the selected pin.
         if (pinChanged) {
            this.clampCamera();
         }

   }

   /**
    * Centres on the selected pin, then keeps the whole screen inside the map.
    */
   private void clampCamera() {
         Viewport.camX = this.pins[this.state].x - GameCanvas.centerX;
         Viewport.camY = this.pins[this.state].y - GameCanvas.centerY;
         if (Viewport.camX < 0) {
            Viewport.camX = 0;
         }

         // For example, a pin at x = 352 with centerX 120 gives camX 232; 232 + 240 exceeds 384,
         // so camX becomes 144.
         if (Viewport.camX + GameCanvas.screenWidth > this.mapTilesWide << 4) {
            Viewport.camX = (this.mapTilesWide << 4) - GameCanvas.screenWidth;
         }

         if (Viewport.camY < 0) {
            Viewport.camY = 0;
         }

         if (Viewport.camY + GameCanvas.screenHeight > this.mapTilesHigh << 4) {
            Viewport.camY = (this.mapTilesHigh << 4) - GameCanvas.screenHeight;
         }

   }

   /**
    * Draws only the visible tiles, then pin icons and labels, the arrows for the selected pin, the
    * clouds, the HUD and finally the base screen.
    */
   public final void paint(Graphics g) {
         g.setColor(1);
         g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
         // Visible rows come from the offset: offsetY 100 and height 320 give bottomRow 420 / 16 +
         // 1 = 27, clamped to 24, and topRow 6.
         int bottomRow = (Viewport.offsetY + GameCanvas.screenHeight) / 16 + 1;
         if (bottomRow > this.mapTilesHigh) {
            bottomRow = this.mapTilesHigh;
         }

         int rightColumn = (Viewport.offsetX + GameCanvas.screenWidth) / 16 + 1;
         if (rightColumn > this.mapTilesWide) {
            rightColumn = this.mapTilesWide;
         }

         int topRow = Viewport.offsetY / 16;
         if (topRow < 0) {
            topRow = 0;
         }

         int leftColumn = Viewport.offsetX / 16;
         if (leftColumn < 0) {
            leftColumn = 0;
         }

         // After translating, everything below is drawn in map pixels.
         g.translate(-Viewport.offsetX, -Viewport.offsetY);

         int row;
         int col;
         for(row = topRow; row < bottomRow; ++row) {
            for(col = leftColumn; col < rightColumn; ++col) {
               cityMapSprite.drawTile(this.tileIds[row * this.mapTilesWide + col], col << 4, row << 4, 0, g);
            }
         }

         int pinY;
         // Label positions are clamped to screen margins so names stay visible even when their pin
         // is scrolled off.
         for(int i = 1; i < this.pinCount; ++i) {
            int labelX = this.pins[i].x;
            pinY = this.pins[i].y;
            if (pinY < Viewport.offsetY + 50) {
               pinY = Viewport.offsetY + 50;
            }

            if (pinY > Viewport.offsetY + GameCanvas.screenHeight - 20) {
               pinY = Viewport.offsetY + GameCanvas.screenHeight - 20;
            }

            if (labelX < Viewport.offsetX + 20) {
               labelX = Viewport.offsetX + 20;
            }

            if (labelX > Viewport.offsetX + GameCanvas.screenWidth - 47) {
               labelX = Viewport.offsetX + GameCanvas.screenWidth - 47;
            }

            int labelY;
            // Unselected pins get a small icon only when the pin itself is on screen, with the
            // label 25 pixels above; the selected pin gets a popup and sprite frame, with the
            // label 60 above.
            if (i != this.state) {
               if (smallIconImage != null && this.pins[i].x > Viewport.offsetX && this.pins[i].x < Viewport.offsetX + GameCanvas.screenWidth && this.pins[i].y > Viewport.offsetY && this.pins[i].y < Viewport.offsetY + GameCanvas.screenHeight) {
                  g.drawImage(smallIconImage, this.pins[i].x + 8, this.pins[i].y + 10, 33);
               }

               labelY = pinY - 25;
               TextRenderer.renderer.drawText(g, WordLists.areaTypes[i], labelX + 10, labelY, 2);
            } else {
               if (khuSprite != null) {
                  g.drawImage(khuPopupImage, this.pins[i].x + 8, this.pins[i].y + 15, 33);
                  khuSprite.drawFrame(i, this.pins[i].x + 8, this.pins[i].y + 5, 0, 33, g);
               }

               labelY = pinY - 60;
               TextRenderer.renderer.drawText(g, WordLists.areaTypes[i], labelX + 10, labelY, 2);
            }
         }

         // Wraps the counter so the arrow offset animTick / 2 cycles through 0 to 3 pixels.
         if (this.animTick >= 8) {
            this.animTick = 0;
         }

         // The four mask entries place arrows 30 pixels above, right of, below and left of the
         // selected pin.
         if (arrowMask[this.state][0] == 1) {
            arrowButton.drawTile(0, this.pins[this.state].x, this.pins[this.state].y - 30 + this.animTick / 2, 0, g);
         }

         if (arrowMask[this.state][1] == 1) {
            arrowButton.drawTile(0, 30 + this.pins[this.state].x + this.animTick / 2, this.pins[this.state].y, 7, g);
         }

         if (arrowMask[this.state][2] == 1) {
            arrowButton.drawTile(0, this.pins[this.state].x, 30 + this.pins[this.state].y + this.animTick / 2, 1, g);
         }

         if (arrowMask[this.state][3] == 1) {
            arrowButton.drawTile(0, this.pins[this.state].x - 30 + this.animTick / 2, this.pins[this.state].y, 4, g);
         }

         ++this.animTick;
         int count = clouds.size();

         for(pinY = 0; pinY < count; ++pinY) {
            ButtonPos cloud;
            // Clouds are drawn only when within a 30-pixel horizontal and 20-pixel vertical margin
            // of the view.
            if ((cloud = (ButtonPos)clouds.elementAt(pinY)).x > Viewport.offsetX - 30 && cloud.x < Viewport.offsetX + 30 + GameCanvas.screenWidth && cloud.y > Viewport.offsetY - 20 && cloud.y < Viewport.offsetY + 20 + GameCanvas.screenHeight) {
               g.drawImage(cloudImages[cloud.value], cloud.x, cloud.y, 3);
            }
         }

         // The HUD is drawn while the map translation is still in effect.
         GameCanvas.scene.drawHud(g);
         super.paint(g);
   }

   /**
    * Shows a yes/no prompt that runs QuitAction on confirmation.
    */
   protected final void confirmExit() {
         GameCanvas.showConfirm("Bạn có muốn thoát không ?", new QuitAction());
   }

   protected final void confirmLogout() {
         GameCanvas.showConfirm("Bạn có muốn đăng xuất không ?", new ResetAllAction());
   }

   /**
    * Nulls every static, including the vector and mask, so getInstance and initStatics must both
    * run again before the screen is used.
    */
   public static void clears() {
      instance = null;
      cityMapSprite = null;
      arrowButton = null;
      khuSprite = null;
      smallIconImage = null;
      khuPopupImage = null;
      cloudImages = null;
      clouds = null;
      arrowMask = null;
   }
}
