package me.minono.startup.entity;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.PolygonShape;

import me.minono.startup.core.GameScreen;
import me.minono.startup.core2.GameState;
import me.minono.startup.core2.LevelObjectData;
import me.minono.startup.core2.MusicPlayer;
import me.minono.startup.core2.SoundManager;
import me.minono.startup.core2.Unlocks;

/**
 * Ракета
 */
public class Rocket extends com.badlogic.gdx.scenes.scene2d.Group {
    // Счетчик жизней
    private int lives;

    // Скорость запуска ракеты
    private float launchSpeed;

    // Шаг удлинения пламени
    private float flameStep;
    // Скорость игры до ускорения
    private float savedSpeed;

    // Спрайт ракеты
    private Sprite rocketSprite;
    // Спрайт пламени
    private com.badlogic.gdx.graphics.g2d.PolygonSprite flameSprite;

    // Отдельный батч для отрисовки пламени
    private PolygonSpriteBatch flameBatch;
    // Тело ракеты
    private Body body;

    /**
     * Collision filter set up in createBody; revive swaps in a temporary filter and later puts
     * this one back.
     */
    private com.badlogic.gdx.physics.box2d.Filter filter;
    /**
     * Start point: (560, 471) multiplied by GameState.scale. Both reset and revive move the body
     * here.
     */
    private Vector2 startPosition;
    /**
     * Unchanged copy of the flame coordinates. Entries 12-17 are the x, y pairs of points 6, 7 and
     * 8: (25,-51), (37,-49) and (30,-57). The animations move these in the sprite's array and
     * restore them from here.
     */
    private float[] vertices;

    /**
     * Music player. setActive plays the selected track on it.
     */
    private final MusicPlayer musicPlayer;

    // Область нажатия вокруг ракеты, трясется во время ускорения
    private final Actor touchArea;

    // Контейнер приближения
    private final Actor zoomActor;

    // Анимация старта
    private final StartAnimation startAnimation;

    // Игра
    private final GameScreen game;

    /**
     * Recomputed on every wobbleFlame call, so the stored value carries nothing from one frame to
     * the next.
     */
    private float wobbleSpeed;

    // Половина ширины и половина высоты ракеты
    private final float halfWidth, halfHeight;

    // Активна, запущена, пламя включено, падает
    private boolean active, launched, flameOn, falling;

    /**
     * Конструктор ракеты
     *
     * @param game Указатель на игру
     */
    public Rocket(GameScreen game) {
        this.game = game;

        musicPlayer = new MusicPlayer(game.getContext());

        game.getContext().addComponent(musicPlayer);

        // Получаем ракету в том виде, который выбрал игрок
        rocketSprite = new Sprite(GameState.getInstance()
                .skinHud.findRegion("rocket", GameState.getInstance()
                .preferences.getInteger("rocket", 1)));
        rocketSprite.setOriginCenter();

        // Шаг удлинения пламени в обычном режиме
        flameStep = 1.5f;

        // Must exist before reset below, which positions it.
        startAnimation = new StartAnimation();

        // Computed before reset because reset uses halfWidth to place the sprite.
        halfWidth = rocketSprite.getWidth() / 2f;
        halfHeight = rocketSprite.getHeight() / 2f;

        // The body and flame must both exist before reset, which moves them. reset runs before
        // touchArea and zoomActor are assigned.
        createBody();
        createFlame();

        // Сбрасываем ракету
        reset();

        // Область нажатия вокруг ракеты
        touchArea = new Actor();
        // Offsets of -100 and sizes of +200 let the touch area reach 100 past the rocket on each
        // side. The draw step re-applies the same -100 offset as the rocket moves.
        touchArea.setBounds(rocketSprite.getX() - 100, rocketSprite.getY() - 100,
                rocketSprite.getWidth() + 200, rocketSprite.getHeight() + 200);
        addActor(touchArea);
        touchArea.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener() {
            @Override
            public void touchDown(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button) {
                // A press boosts only when no zoom is in progress, so pressing while the camera
                // eases back does nothing.
                if (zoomActor.getActions().size <= 0) {
                    // Запоминаем скорость и ускоряемся
                    savedSpeed = GameScreen.speed;
                    GameScreen.speed += GameState.speedBoost;
                    // Stays true only for the length of the boost. Release and the lost branch
                    // clear it.
                    GameState.boosting = true;

                    // The flame tip is stretched by 6 per step while boosting, instead of 1.5.
                    flameStep = 6f;

                    // Убираем первую подсказку, если она была
                    if (GameState.helpVisible &&
                            GameState.getInstance().preferences.getBoolean("help_1", true)) {
                        // Cleared only once, on the first boost made while help is shown.
                        GameState.getInstance().preferences.putBoolean("help_1", false);
                    }

                    // Бесконечная тряска
                    touchArea.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.repeat(-1,
                            com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(
                                    com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy(-2.0f, 2.0f),
                                    com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy(-3.0f, 0.0f),
                                    com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy(1.0f, -2.0f),
                                    com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy(0.0f, 2.0f),
                                    com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy(-1.0f, -3.0f),
                                    com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy(2.0f, 0.0f))));

                    // Воспроизводим звук полета
                    SoundManager.loopSound("fly");
                }
            }

            @Override
            public void touchUp(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button) {
                // Возвращаем прежнюю скорость
                GameScreen.speed = savedSpeed;
                // Undoes every change made on press. The shake is stopped next, because it never
                // ends by itself.
                GameState.boosting = false;
                flameStep = 1.5f;

                SoundManager.stopSound("fly");

                // Остановить все эффекты
                touchArea.getActions().clear();

                // Плавно возвращаем масштаб камеры, затем сбрасываем камеру
                zoomActor.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo(1.0f, 0.0f, 0.4f),
                        com.badlogic.gdx.scenes.scene2d.actions.Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        resetCamera();
                    }
                })));
            }
        });

        // The listener above reads zoomActor only when a touch arrives, and by then it is
        // assigned.
        zoomActor = new Actor();
        addActor(zoomActor);
    }

    private void createBody() {
        com.badlogic.gdx.physics.box2d.BodyDef bodyDef = new com.badlogic.gdx.physics.box2d.BodyDef();
        bodyDef.type = com.badlogic.gdx.physics.box2d.BodyDef.BodyType.DynamicBody;

        // Стартовая позиция ракеты
        startPosition = new Vector2(560 * GameState.scale, 471 * GameState.scale);
        // Placed at the start point from the moment it is created.
        bodyDef.position.set(startPosition);

        // Заносим тело в игровой мир
        body = GameState.world.createBody(bodyDef);

        // Даем ему объектдату
        LevelObjectData data = new LevelObjectData();
        data.dynamic = true;
        data.gravityScale = 1f;
        // Stores the runtime class's simple name.
        data.typeName = getClass().getSimpleName();
        data.sensor = false;
        body.setUserData(data);

        PolygonShape polygonShape = new PolygonShape();

        // Создаем массив точек для генерации полисов под ракету
        float[] vertices = {
                -28 * GameState.scale, 0,
                -28 * GameState.scale, -98 * GameState.scale,
                28 * GameState.scale, -98 * GameState.scale,
                28 * GameState.scale, 0,

                8 * GameState.scale, 97 * GameState.scale,
                -8 * GameState.scale, 97 * GameState.scale
        };
        polygonShape.set(vertices);

        // Физические свойства
        com.badlogic.gdx.physics.box2d.FixtureDef fixtureDef = new com.badlogic.gdx.physics.box2d.FixtureDef();
        fixtureDef.density = 0.5f;
        fixtureDef.shape = polygonShape;

        // Фильтр столкновений ракеты
        filter = new com.badlogic.gdx.physics.box2d.Filter();
        filter.categoryBits = 0x0004;

        // Присваиваем фикстуре фильтр
        body.createFixture(fixtureDef).setFilterData(filter);

        // Освобождаем память
        polygonShape.dispose();
    }

    private void createFlame() {
        // A single RGBA8888 pixel textures the whole flame polygon.
        com.badlogic.gdx.graphics.Pixmap pixmap = new com.badlogic.gdx.graphics.Pixmap(1, 1, com.badlogic.gdx.graphics.Pixmap.Format.RGBA8888);
        pixmap.setColor(com.badlogic.gdx.graphics.Color.WHITE);
        pixmap.fill();

        com.badlogic.gdx.graphics.Texture texture = new com.badlogic.gdx.graphics.Texture(pixmap);
        pixmap.dispose();

        // Создаем массив координат и копию этого массива vertices
        float[] points = {
                0f, 0f,
                57f, 0f,

                0f, -5f,

                55f, -10f,

                5f, -21f,

                51f, -21f,

                25f, -51f,

                37f, -49f,

                30f, -57f
        };
        // Kept apart from points, so the tip entries can be put back after the animations move them.
        vertices = new float[points.length];
        System.arraycopy(points, 0, vertices, 0, points.length);

        // Индексы треугольников пламени
        short[] indices = {
                0, 2, 1,
                2, 1, 3,
                2, 3, 4,
                3, 4, 5,
                4, 5, 6,
                5, 6, 7,
                6, 7, 8
        };

        // Спрайт пламени
        com.badlogic.gdx.graphics.g2d.PolygonRegion polygon = new com.badlogic.gdx.graphics.g2d.PolygonRegion(new TextureRegion(texture),
                points, indices);
        // The index triangles run down the strip of points 0-8, so the last three points form the
        // moving tip.
        flameSprite = new com.badlogic.gdx.graphics.g2d.PolygonSprite(polygon);

        // Центрируем его по ракете
        flameSprite.setOrigin(rocketSprite.getOriginX(), rocketSprite.getOriginY());

        flameBatch = new PolygonSpriteBatch();

        // Анимация пламени
        addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.repeat(-1,
                com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.repeat(5,
                        com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                // Each cycle subtracts flameStep from the three tip y values five
                                // times before restoring them. That is 5 × 1.5 = 7.5 normally, or
                                // 5 × 6 = 30 while boosting.
                                flameSprite.getRegion().getVertices()[17] -= flameStep;
                                flameSprite.getRegion().getVertices()[13] -= flameStep;
                                flameSprite.getRegion().getVertices()[15] -= flameStep;
                            }
                        }), com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(0.001f))),
                        com.badlogic.gdx.scenes.scene2d.actions.Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                // Возвращаем изначальные координаты тех полигонов, которые изменялись
                                flameSprite.getRegion().getVertices()[17] = vertices[17];
                                flameSprite.getRegion().getVertices()[13] = vertices[13];
                                flameSprite.getRegion().getVertices()[15] = vertices[15];
                            }
                        }))));
    }

    /**
     * Колыхание пламени ракеты
     */
    private void wobbleFlame(float delta) {
        // Смещение пламени за кадр
        wobbleSpeed = Gdx.input.getAccelerometerX() * delta * 10f;

        // Сдвигаем вершины пламени
        flameSprite.getRegion().getVertices()[12] += wobbleSpeed * 1.2;
        // Tip x values move at 1.2, 1.2 and 1.5 times the offset, so point 8 swings furthest.
        flameSprite.getRegion().getVertices()[14] += wobbleSpeed * 1.2;
        flameSprite.getRegion().getVertices()[16] += wobbleSpeed * 1.5;

        // Если пламя отклонилось больше чем на 7 пикселей от исходного положения
        if (flameSprite.getRegion().getVertices()[12] > vertices[12] + 7 ||
                flameSprite.getRegion().getVertices()[12] < vertices[12] - 7) {
            // Возвращаем пламя в начальное положение
            flameSprite.getRegion().getVertices()[12] = vertices[12];
            // Only entry 12 is tested. It starts at 25, so the snap back fires outside 18..32, and
            // entries 14 and 16 return with it.
            flameSprite.getRegion().getVertices()[14] = vertices[14];
            flameSprite.getRegion().getVertices()[16] = vertices[16];
        }
    }

    /**
     * Shows the flame, gives the body a (0, launchSpeed) vector, 200 after reset, and plays the
     * launch sound.
     */
    public void launch() {
        launched = flameOn = true;

        // Придаем вектор скорости телу ракеты
        body.applyForceToCenter(new Vector2(0, launchSpeed), true);

        // Added only when not already running, so repeated launches do not stack it.
        if (startAnimation.getStage() == null)
            // Добавляем анимацию старта
            getParent().addActor(startAnimation);

        SoundManager.playSound("launch");
    }

    /**
     * Сбрасываем ракету к исходным параметрам
     */
    public void reset() {
        // Also called from the constructor before touchArea and zoomActor are assigned, so
        // nothing here may use them.
        lives = 15;

        falling = launched = flameOn = false;

        // Начальная скорость запуска
        launchSpeed = 200f;

        // Fixed at 429, 471 and, unlike startPosition, not multiplied by GameState.scale.
        startAnimation.setPosition(429, 471);

        // Телу ракеты передаем координаты старта
        body.setTransform(startPosition, 0);

        // Основной спрайт переносим на стартовую точку, смещаем влево на половину ширины,
        // т.к. координаты спрайта задаются по левому нижнему углу
        rocketSprite.setPosition(body.getPosition().x * 120 - halfWidth,
                body.getPosition().y * 120);

        // Сбрасываем поворот ракеты
        rocketSprite.setRotation(0);

        // Выставляем пламя там же, где и основной спрайт
        flameSprite.setPosition(rocketSprite.getX(),
                rocketSprite.getY());
    }

    /**
     * Puts the body back at the start point, then blinks with a temporary filter before the stored
     * one returns.
     */
    public void revive() {
        GameScreen.speed = savedSpeed;

        flameStep = 1.5f;

        // Перемещаем тело ракеты на точку позиционирования
        body.setAwake(true);
        body.setTransform(startPosition, 0);
        body.setGravityScale(0);
        body.setLinearVelocity(new Vector2());
        body.setAwake(false);

        // A fresh filter is used, so the field filter stays intact for the restore. Only fixture 0
        // is swapped, and createBody makes just that one.
        com.badlogic.gdx.physics.box2d.Filter tempFilter = new com.badlogic.gdx.physics.box2d.Filter();
        tempFilter.maskBits = 0;

        body.getFixtureList().get(0).setFilterData(tempFilter);

        // Мигание, затем возвращаем исходный фильтр
        addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(
                com.badlogic.gdx.scenes.scene2d.actions.Actions.repeat(5,
                        com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(
                                com.badlogic.gdx.scenes.scene2d.actions.Actions.color(new com.badlogic.gdx.graphics.Color(-256), 0.2f),
                                com.badlogic.gdx.scenes.scene2d.actions.Actions.color(com.badlogic.gdx.graphics.Color.WHITE, 0.2f))),
                com.badlogic.gdx.scenes.scene2d.actions.Actions.run(new Runnable() {
                    // Runs after five blinks of two 0.2 steps each, about 2 s in all.
                    @Override
                    public void run() {
                        body.getFixtureList().get(0).setFilterData(filter);
                    }
                })));
    }

    /**
     * Fixed centre (540, 960) and zoom 1. Skipped when getStage() returns null.
     */
    public void resetCamera() {
        if (getStage() != null) {
            com.badlogic.gdx.graphics.OrthographicCamera camera = (com.badlogic.gdx.graphics.OrthographicCamera) getStage().getCamera();
            camera.position.x = 540.0f;
            camera.position.y = 960.0f;
            camera.zoom = 1;
        }
    }

    public Body getBody() {
        return body;
    }

    public boolean getLaunched() {
        return launched;
    }

    public Sprite getRocketSprite() {
        return rocketSprite;
    }

    public int getLives() {
        return lives;
    }

    public boolean getActive() {
        return active;
    }

    /**
     * savedSpeed starts as the speed in effect at attach time, so a release before any press
     * restores that speed.
     */
    @Override
    protected void setParent(com.badlogic.gdx.scenes.scene2d.Group parent) {
        super.setParent(parent);

        // Запоминаем скорость игры при добавлении ракеты
        if (parent != null)
            savedSpeed = GameScreen.speed;
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        // Если зум запущен, то изменяем камеру относительно него
        if (zoomActor.getActions().size > 0)
            ((com.badlogic.gdx.graphics.OrthographicCamera) getStage().getCamera()).zoom = zoomActor.getX();

        // Камера следует за тряской и приближается
        if (touchArea.getActions().size > 0) {
            // With touchArea at the rocket's -100 offset the shake term is 0, so the centre
            // stays at (540, 960).
            com.badlogic.gdx.graphics.OrthographicCamera camera = (com.badlogic.gdx.graphics.OrthographicCamera) getStage().getCamera();
            camera.position.x = touchArea.getX() -
                    (rocketSprite.getX() - 100) + 540.0f;

            camera.position.y = touchArea.getY() -
                    (rocketSprite.getY() - 100) + 960.0f;

            // The zoom drops by 1/15 per second and stops at 0.3. From 1 this takes (1 - 0.3) × 15
            // = 10.5 s.
            camera.zoom -= delta / 15;

            if (camera.zoom < 0.3f) {
                camera.zoom = 0.3f;
            }

            zoomActor.setX(camera.zoom);
        }

        // Если ракета вылетела за пределы экрана
        if (body.getGravityScale() > 0 &&
                (body.getPosition().y < -1 ||
                body.getPosition().y > GameState.viewHeight + 1 ||
                body.getPosition().x > 10 ||
                body.getPosition().x < -1)) {
            // No release may follow once the rocket is lost, so this branch undoes the boost
            // itself. Rocket 5 halves the speed, for example 300 becomes 150.
            if (GameState.getInstance().preferences.getInteger("rocket", 1) == 5) {
                // Для пятой ракеты скорость уменьшается вдвое
                GameScreen.speed = savedSpeed / 2;
            } else GameScreen.speed = savedSpeed;

            // Восстанавливаем исходную анимацию и состояние игры
            flameStep = 1.5f;
            GameState.boosting = false;

            touchArea.getActions().clear();

            resetCamera();

            SoundManager.stopSound("fly");

            remove();

            // Уведомляем игру о потере ракеты
            game.gameOver();

            // Lives drop only when the errorChance check passes. There is no lower bound here.
            if (GameState.getInstance().preferences.isUnlocked(Unlocks.errorChance))
                lives--;
        } else {
            // Смещаем вершины кончика пламени по вертикали
            flameSprite.getRegion().getVertices()[flameSprite.getRegion().getVertices().length - 1] += getY();
            // length - 1 above is entry 17, so all three tip y values get the same shift.
            flameSprite.getRegion().getVertices()[13] += getY();
            flameSprite.getRegion().getVertices()[15] += getY();

            // Falling moves down 0.003 × delta × speed per frame. For example, 0.003 × 0.016 × 500
            // = 0.024.
            if (active) {
                // Если ракета должна падать
                if (falling) {
                    // Опускаем ракету
                    body.setTransform(body.getPosition().x,
                            body.getPosition().y - 0.003f * delta * GameScreen.speed, body.getAngle());

                    // Останавливаем ракету на высоте 4
                    if (body.getPosition().y <= 4) {
                        // Clamped at exactly 4 so it cannot overshoot. falling stays false until
                        // setActive sets it again.
                        body.setTransform(body.getPosition().x, 4, body.getAngle());
                        falling = false;
                    }
                }

                // Если анимация запущена, то сдвигаем ее вниз
                // со скоростью игры
                if (startAnimation.getStage() != null)
                    startAnimation.setY(startAnimation.getY()
                            - GameScreen.speed * delta);

                wobbleFlame(delta);
            }
        }
    }

    @Override
    public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float alpha) {
        // Before launch the sprite stays where reset put it, with its bottom at the body y. After
        // launch it is centred on the body.
        super.draw(batch, alpha);

        // Если ракета не запущена, то не рассчитываем ее координаты
        if (launched) {
            // Вращаем спрайт
            rocketSprite.setRotation((float) Math.toDegrees(body.getAngle()));

            // Выставляем координаты спрайта
            rocketSprite.setPosition(body.getPosition().x * 120 - halfWidth, body.getPosition().y * 120 - halfHeight);

            rocketSprite.setColor(getColor());

            // Keeps the touch area at the -100 offset, which the shake branch of the frame update
            // subtracts back out.
            touchArea.setPosition(rocketSprite.getX() - 100,
                    rocketSprite.getY() - 100);
        }

        // Рисуем ракету
        rocketSprite.draw(batch);

        // Если нужно, рисуем пламя
        if (flameOn) {
            // Заканчиваем рисовать основным батчем
            batch.end();

            // Запускаем батч для полигонов
            flameBatch.setProjectionMatrix(batch.getProjectionMatrix());
            // The main batch is ended above and resumed below, so only one batch draws at a time.
            flameBatch.begin();

            // Обновляем координаты
            if (GameState.getInstance().preferences.getInteger("rocket", 1) == 2) {
                // Skin 2 draws its flame 9 units to the right.
                flameSprite.setPosition(rocketSprite.getX() + 9,
                        rocketSprite.getY());
            } else flameSprite.setPosition(rocketSprite.getX(),
                    rocketSprite.getY());

            // Обновляем поворот
            flameSprite.setRotation(rocketSprite.getRotation());

            // Рисуем пламя
            flameSprite.draw(flameBatch);

            // Завершаем батч пламени
            flameBatch.end();

            // Возобновляем основной батч
            batch.begin();
        }
    }

    /**
     * Placed like reset, with no halfHeight offset. halfWidth and halfHeight still come from the
     * first sprite.
     */
    public void setRocketSprite(Sprite sprite) {
        rocketSprite = new Sprite(sprite);
        rocketSprite.setPosition(body.getPosition().x * 120 - halfWidth,
                body.getPosition().y * 120);
    }

    /**
     * Any call, true or false, stops motion and sets falling. The descent to height 4 runs only
     * while active. A track plays only when the selected one is above 0.
     */
    public void setActive(boolean active) {
        this.active = active;

        // Приостанавливаем все движения
        body.setLinearVelocity(new Vector2());
        body.setAngularVelocity(0);
        body.setGravityScale(0);
        falling = true;

        if (active) {
            int selectedTrack = musicPlayer.getSelectedTrack();

            if (selectedTrack > 0) {
                musicPlayer.playTrack(selectedTrack);
            }
        }
    }
}
