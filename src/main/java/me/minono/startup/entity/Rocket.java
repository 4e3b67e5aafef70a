package me.minono.startup.entity;

import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.f_2;
import com.badlogic.gdx.graphics.g2d.m;
import com.badlogic.gdx.graphics.g2d.n;
import com.badlogic.gdx.graphics.g2d.q;
import com.badlogic.gdx.math.l;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Fixture;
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
public class Rocket extends com.badlogic.gdx.f.a.e {
    // Счетчик жизней
    private int lives;

    // Скорость запуска ракеты
    private float launchSpeed;

    // Шаг удлинения пламени
    private float speedScale;
    // Скорость игры до ускорения
    private float savedSpeed;

    // Спрайт ракеты
    private n rocketSprite;
    // Спрайт пламени
    private com.badlogic.gdx.graphics.g2d.l flameSprite;

    // Отдельный батч для отрисовки пламени
    private m flameBuffer;
    // Тело ракеты
    private Body body;

    /**
     * Collision filter set up in createBody; revive swaps in a temporary filter and later puts
     * this one back.
     */
    private com.badlogic.gdx.physics.box2d.f filter;
    /**
     * Start point: (560, 471) multiplied by GameState.scale. Both reset and revive move the body
     * here.
     */
    private l startPosition;
    /**
     * Unchanged copy of the flame coordinates. Entries 12-17 are the x, y pairs of points 6, 7 and
     * 8: (25,-51), (37,-49) and (30,-57). The animations move these in the sprite's array and
     * restore them from here.
     */
    private float[] vertices;

    /**
     * Music player. setActive plays the selected track on it.
     */
    private final MusicPlayer callback;

    // Область нажатия вокруг ракеты, трясется во время ускорения
    private final b_2 effectGroup;

    // Контейнер приближения
    private final b_2 zoomGroup;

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

        callback = new MusicPlayer(game.getStage());

        game.getStage().a(callback);

        // Получаем ракету в том виде, который выбрал игрок
        rocketSprite = new n(GameState.getInstance()
                .skinHud.a("rocket", GameState.getInstance()
                .preferences.b("rocket", 1)));
        rocketSprite.a();

        // Шаг удлинения пламени в обычном режиме
        speedScale = 1.5f;

        // Must exist before reset below, which positions it.
        startAnimation = new StartAnimation();

        // Computed before reset because reset uses halfWidth to place the sprite.
        halfWidth = rocketSprite.f() / 2f;
        halfHeight = rocketSprite.g() / 2f;

        // The body and flame must both exist before reset, which moves them. reset runs before
        // effectGroup and zoomGroup are assigned.
        createBody();
        createFlame();

        // Сбрасываем ракету
        reset();

        // Область нажатия вокруг ракеты
        effectGroup = new b_2();
        // Offsets of -100 and sizes of +200 let the touch area reach 100 past the rocket on each
        // side. The draw step re-applies the same -100 offset as the rocket moves.
        effectGroup.a(rocketSprite.d() - 100, rocketSprite.e() - 100,
                rocketSprite.f() + 200, rocketSprite.g() + 200);
        c(effectGroup);
        effectGroup.a(new com.badlogic.gdx.f.a.c.a() {
            @Override
            public void a(com.badlogic.gdx.f.a.f event, float x, float y, int pointer, int button) {
                // A press boosts only when no zoom is in progress, so pressing while the camera
                // eases back does nothing.
                if (zoomGroup.b().b <= 0) {
                    // Запоминаем скорость и ускоряемся
                    savedSpeed = GameScreen.speed;
                    GameScreen.speed += GameState.speedBoost;
                    // Stays true only for the length of the boost. Release and the lost branch
                    // clear it.
                    GameState.gameOver = true;

                    // The flame tip is stretched by 6 per step while boosting, instead of 1.5.
                    speedScale = 6f;

                    // Убираем первую подсказку, если она была
                    if (GameState.helpVisible &&
                            GameState.getInstance().preferences.b("help_1", true)) {
                        // Cleared only once, on the first boost made while help is shown.
                        GameState.getInstance().preferences.a("help_1", false);
                    }

                    // Бесконечная тряска
                    effectGroup.a(com.badlogic.gdx.f.a.a.a.a(-1,
                            com.badlogic.gdx.f.a.a.a.a(
                                    com.badlogic.gdx.f.a.a.a.a(-2.0f, 2.0f),
                                    com.badlogic.gdx.f.a.a.a.a(-3.0f, 0.0f),
                                    com.badlogic.gdx.f.a.a.a.a(1.0f, -2.0f),
                                    com.badlogic.gdx.f.a.a.a.a(0.0f, 2.0f),
                                    com.badlogic.gdx.f.a.a.a.a(-1.0f, -3.0f),
                                    com.badlogic.gdx.f.a.a.a.a(2.0f, 0.0f))));

                    // Воспроизводим звук полета
                    SoundManager.loopSound("fly");
                }
            }

            @Override
            public void b(com.badlogic.gdx.f.a.f event, float x, float y, int pointer, int button) {
                // Возвращаем прежнюю скорость
                GameScreen.speed = savedSpeed;
                // Undoes every change made on press. The shake is stopped next, because it never
                // ends by itself.
                GameState.gameOver = false;
                speedScale = 1.5f;

                SoundManager.stopSound("fly");

                // Остановить все эффекты
                effectGroup.b().d();

                // Плавно возвращаем масштаб камеры, затем сбрасываем камеру
                zoomGroup.a(com.badlogic.gdx.f.a.a.a.a(com.badlogic.gdx.f.a.a.a.a(1.0f, 0.0f, 0.4f),
                        com.badlogic.gdx.f.a.a.a.a(new Runnable() {
                    @Override
                    public void run() {
                        resetCamera();
                    }
                })));
            }
        });

        // The listener above reads zoomGroup only when a touch arrives, and by then it is
        // assigned.
        zoomGroup = new b_2();
        c(zoomGroup);
    }

    private void createBody() {
        com.badlogic.gdx.physics.box2d.a bodyDef = new com.badlogic.gdx.physics.box2d.a();
        bodyDef.a_4 = com.badlogic.gdx.physics.box2d.a.a_2.DynamicBody;

        // Стартовая позиция ракеты
        startPosition = new l(560 * GameState.scale, 471 * GameState.scale);
        // Placed at the start point from the moment it is created.
        bodyDef.b.a(startPosition);

        // Заносим тело в игровой мир
        body = GameState.world.a(bodyDef);

        // Даем ему объектдату
        LevelObjectData data = new LevelObjectData();
        data.dynamic = true;
        data.density = 1f;
        // Stores the runtime class's simple name.
        data.texturePath = getClass().getSimpleName();
        data.sensor = false;
        body.a(data);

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
        polygonShape.a(vertices);

        // Физические свойства
        com.badlogic.gdx.physics.box2d.g fixtureDef = new com.badlogic.gdx.physics.box2d.g();
        fixtureDef.d = 0.5f;
        fixtureDef.a = polygonShape;

        // Фильтр столкновений ракеты
        filter = new com.badlogic.gdx.physics.box2d.f();
        filter.a = 0x0004;

        // Присваиваем фикстуре фильтр
        body.a(fixtureDef).a(filter);

        // Освобождаем память
        polygonShape.a();
    }

    private void createFlame() {
        com.badlogic.gdx.graphics.l.c height = com.badlogic.gdx.graphics.l.c.RGBA8888;
        // A single RGBA8888 pixel textures the whole flame polygon.
        com.badlogic.gdx.graphics.l shader = new com.badlogic.gdx.graphics.l(1, 1, height);
        shader.a(com.badlogic.gdx.graphics.b.a);
        shader.a();

        com.badlogic.gdx.graphics.n texture = new com.badlogic.gdx.graphics.n(shader);
        shader.c();

        // Создаем массив координат и копию этого массива vertices
        float[] s = {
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
        // Kept apart from s, so the tip entries can be put back after the animations move them.
        vertices = new float[s.length];
        System.arraycopy(s, 0, vertices, 0, s.length);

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
        com.badlogic.gdx.graphics.g2d.j polygon = new com.badlogic.gdx.graphics.g2d.j(new q(texture),
                s, indices);
        // The index triangles run down the strip of points 0-8, so the last three points form the
        // moving tip.
        flameSprite = new com.badlogic.gdx.graphics.g2d.l(polygon);

        // Центрируем его по ракете
        flameSprite.d(rocketSprite.h(), rocketSprite.i());

        flameBuffer = new m();

        // Анимация пламени
        a(com.badlogic.gdx.f.a.a.a.a(-1,
                com.badlogic.gdx.f.a.a.a.a(com.badlogic.gdx.f.a.a.a.a(5,
                        com.badlogic.gdx.f.a.a.a.a(com.badlogic.gdx.f.a.a.a.a(new Runnable() {
                            @Override
                            public void run() {
                                // Each cycle subtracts speedScale from the three tip y values five
                                // times before restoring them. That is 5 × 1.5 = 7.5 normally, or
                                // 5 × 6 = 30 while boosting.
                                flameSprite.b().a()[17] -= speedScale;
                                flameSprite.b().a()[13] -= speedScale;
                                flameSprite.b().a()[15] -= speedScale;
                            }
                        }), com.badlogic.gdx.f.a.a.a.d(0.001f))),
                        com.badlogic.gdx.f.a.a.a.a(new Runnable() {
                            @Override
                            public void run() {
                                // Возвращаем изначальные координаты тех полигонов, которые изменялись
                                flameSprite.b().a()[17] = vertices[17];
                                flameSprite.b().a()[13] = vertices[13];
                                flameSprite.b().a()[15] = vertices[15];
                            }
                        }))));
    }

    /**
     * Колыхание пламени ракеты
     */
    private void wobbleFlame(float delta) {
        // Смещение пламени за кадр
        wobbleSpeed = f_2.d.a() * delta * 10f;

        // Сдвигаем вершины пламени
        flameSprite.b().a()[12] += wobbleSpeed * 1.2;
        // Tip x values move at 1.2, 1.2 and 1.5 times the offset, so point 8 swings furthest.
        flameSprite.b().a()[14] += wobbleSpeed * 1.2;
        flameSprite.b().a()[16] += wobbleSpeed * 1.5;

        // Если пламя отклонилось больше чем на 7 пикселей от исходного положения
        if (flameSprite.b().a()[12] > vertices[12] + 7 ||
                flameSprite.b().a()[12] < vertices[12] - 7) {
            // Возвращаем пламя в начальное положение
            flameSprite.b().a()[12] = vertices[12];
            // Only entry 12 is tested. It starts at 25, so the snap back fires outside 18..32, and
            // entries 14 and 16 return with it.
            flameSprite.b().a()[14] = vertices[14];
            flameSprite.b().a()[16] = vertices[16];
        }
    }

    /**
     * Shows the flame, gives the body a (0, launchSpeed) vector, 200 after reset, and plays the
     * launch sound.
     */
    public void launch() {
        launched = flameOn = true;

        // Придаем вектор скорости телу ракеты
        body.a(new l(0, launchSpeed), true);

        // Added only when not already running, so repeated launches do not stack it.
        if (startAnimation.f() == null)
            // Добавляем анимацию старта
            h().c(startAnimation);

        SoundManager.playSound("launch");
    }

    /**
     * Сбрасываем ракету к исходным параметрам
     */
    public void reset() {
        // Also called from the constructor before effectGroup and zoomGroup are assigned, so
        // nothing here may use them.
        lives = 15;

        falling = launched = flameOn = false;

        // Начальная скорость запуска
        launchSpeed = 200f;

        // Fixed at 429, 471 and, unlike startPosition, not multiplied by GameState.scale.
        startAnimation.a(429, 471);

        // Телу ракеты передаем координаты старта
        body.a(startPosition, 0);

        // Основной спрайт переносим на стартовую точку, смещаем влево на половину ширины,
        // т.к. координаты спрайта задаются по левому нижнему углу
        rocketSprite.b(body.a().d * 120 - halfWidth,
                body.a().e * 120);

        // Сбрасываем поворот ракеты
        rocketSprite.e(0);

        // Выставляем пламя там же, где и основной спрайт
        flameSprite.b(rocketSprite.d(),
                rocketSprite.e());
    }

    /**
     * Puts the body back at the start point, then blinks with a temporary filter before the stored
     * one returns.
     */
    public void revive() {
        GameScreen.speed = savedSpeed;

        speedScale = 1.5f;

        // Перемещаем тело ракеты на точку позиционирования
        body.b(true);
        body.a(startPosition, 0);
        body.b(0);
        body.a(new l());
        body.b(false);

        // A fresh filter is used, so the field filter stays intact for the restore. Only fixture 0
        // is swapped, and createBody makes just that one.
        com.badlogic.gdx.physics.box2d.f tempFilter = new com.badlogic.gdx.physics.box2d.f();
        tempFilter.b = 0;

        ((Fixture) body.f().a(0)).a(tempFilter);

        // Мигание, затем возвращаем исходный фильтр
        a(com.badlogic.gdx.f.a.a.a.a(
                com.badlogic.gdx.f.a.a.a.a(5,
                        com.badlogic.gdx.f.a.a.a.a(
                                com.badlogic.gdx.f.a.a.a.a(new com.badlogic.gdx.graphics.b(-256), 0.2f),
                                com.badlogic.gdx.f.a.a.a.a(com.badlogic.gdx.graphics.b.a, 0.2f))),
                com.badlogic.gdx.f.a.a.a.a(new Runnable() {
                    // Runs after five blinks of two 0.2 steps each, about 2 s in all.
                    @Override
                    public void run() {
                        ((Fixture) body.f().a(0)).a(filter);
                    }
                })));
    }

    /**
     * Fixed centre (540, 960) and zoom 1. Skipped when f() returns null.
     */
    public void resetCamera() {
        if (f() != null) {
            com.badlogic.gdx.graphics.k camera = (com.badlogic.gdx.graphics.k) f().l();
            camera.a.a = 540.0f;
            camera.a.b = 960.0f;
            camera.m = 1;
        }
    }

    public Body getBody() {
        return body;
    }

    public boolean getLaunched() {
        return launched;
    }

    public n getRocketSprite() {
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
    protected void a(com.badlogic.gdx.f.a.e parent) {
        super.a(parent);

        // Запоминаем скорость игры при добавлении ракеты
        if (parent != null)
            savedSpeed = GameScreen.speed;
    }

    @Override
    public void a(float delta) {
        super.a(delta);

        // Если зум запущен, то изменяем камеру относительно него
        if (zoomGroup.b().b > 0)
            ((com.badlogic.gdx.graphics.k) f().l()).m = zoomGroup.m();

        // Камера следует за тряской и приближается
        if (effectGroup.b().b > 0) {
            // With effectGroup at the rocket's -100 offset the shake term is 0, so the centre
            // stays at (540, 960).
            com.badlogic.gdx.graphics.k camera = (com.badlogic.gdx.graphics.k) f().l();
            camera.a.a = effectGroup.m() -
                    (rocketSprite.d() - 100) + 540.0f;

            camera.a.b = effectGroup.n() -
                    (rocketSprite.e() - 100) + 960.0f;

            // The zoom drops by 1/15 per second and stops at 0.3. From 1 this takes (1 - 0.3) × 15
            // = 10.5 s.
            camera.m -= delta / 15;

            if (camera.m < 0.3f) {
                camera.m = 0.3f;
            }

            zoomGroup.b(camera.m);
        }

        // Если ракета вылетела за пределы экрана
        if (body.h() > 0 &&
                (body.a().e < -1 ||
                body.a().e > GameState.pixelsPerMeter + 1 ||
                body.a().d > 10 ||
                body.a().d < -1)) {
            // No release may follow once the rocket is lost, so this branch undoes the boost
            // itself. Rocket 5 halves the speed, for example 300 becomes 150.
            if (GameState.getInstance().preferences.b("rocket", 1) == 5) {
                // Для пятой ракеты скорость уменьшается вдвое
                GameScreen.speed = savedSpeed / 2;
            } else GameScreen.speed = savedSpeed;

            // Восстанавливаем исходную анимацию и состояние игры
            speedScale = 1.5f;
            GameState.gameOver = false;

            effectGroup.b().d();

            resetCamera();

            SoundManager.stopSound("fly");

            a();

            // Уведомляем игру о потере ракеты
            game.onRocketLost();

            // Lives drop only when the errorChance check passes. There is no lower bound here.
            if (GameState.getInstance().preferences.a(Unlocks.errorChance))
                lives--;
        } else {
            // Смещаем вершины кончика пламени по вертикали
            flameSprite.b().a()[flameSprite.b().a().length - 1] += n();
            // length - 1 above is entry 17, so all three tip y values get the same shift.
            flameSprite.b().a()[13] += n();
            flameSprite.b().a()[15] += n();

            // Falling moves down 0.003 × delta × speed per frame. For example, 0.003 × 0.016 × 500
            // = 0.024.
            if (active) {
                // Если ракета должна падать
                if (falling) {
                    // Опускаем ракету
                    body.a(body.a().d,
                            body.a().e - 0.003f * delta * GameScreen.speed, body.b());

                    // Останавливаем ракету на высоте 4
                    if (body.a().e <= 4) {
                        // Clamped at exactly 4 so it cannot overshoot. falling stays false until
                        // setActive sets it again.
                        body.a(body.a().d, 4, body.b());
                        falling = false;
                    }
                }

                // Если анимация запущена, то сдвигаем ее вниз
                // со скоростью игры
                if (startAnimation.f() != null)
                    startAnimation.c(startAnimation.n()
                            - GameScreen.speed * delta);

                wobbleFlame(delta);
            }
        }
    }

    @Override
    public void a(com.badlogic.gdx.graphics.g2d.b batch, float alpha) {
        // Before launch the sprite stays where reset put it, with its bottom at the body y. After
        // launch it is centred on the body.
        super.a(batch, alpha);

        // Если ракета не запущена, то не рассчитываем ее координаты
        if (launched) {
            // Вращаем спрайт
            rocketSprite.e((float) Math.toDegrees(body.b()));

            // Выставляем координаты спрайта
            rocketSprite.b(body.a().d * 120 - halfWidth, body.a().e * 120 - halfHeight);

            rocketSprite.a(A());

            // Keeps the touch area at the -100 offset, which the shake branch of the frame update
            // subtracts back out.
            effectGroup.a(rocketSprite.d() - 100,
                    rocketSprite.e() - 100);
        }

        // Рисуем ракету
        rocketSprite.a(batch);

        // Если нужно, рисуем пламя
        if (flameOn) {
            // Заканчиваем рисовать основным батчем
            batch.b();

            // Запускаем батч для полигонов
            flameBuffer.a(batch.f());
            // The main batch is ended above and resumed below, so only one batch draws at a time.
            flameBuffer.a();

            // Обновляем координаты
            if (GameState.getInstance().preferences.b("rocket", 1) == 2) {
                // Skin 2 draws its flame 9 units to the right.
                flameSprite.b(rocketSprite.d() + 9,
                        rocketSprite.e());
            } else flameSprite.b(rocketSprite.d(),
                    rocketSprite.e());

            // Обновляем поворот
            flameSprite.a(rocketSprite.b());

            // Рисуем пламя
            flameSprite.a(flameBuffer);

            // Завершаем батч пламени
            flameBuffer.b();

            // Возобновляем основной батч
            batch.a();
        }
    }

    /**
     * Placed like reset, with no halfHeight offset. halfWidth and halfHeight still come from the
     * first sprite.
     */
    public void setRocketSprite(n sprite) {
        rocketSprite = new n(sprite);
        rocketSprite.b(body.a().d * 120 - halfWidth,
                body.a().e * 120);
    }

    /**
     * Any call, true or false, stops motion and sets falling. The descent to height 4 runs only
     * while active. A track plays only when the selected one is above 0.
     */
    public void setActive(boolean active) {
        this.active = active;

        // Приостанавливаем все движения
        body.a(new l());
        body.a(0);
        body.b(0);
        falling = true;

        if (active) {
            int highest = callback.getSelectedTrack();

            if (highest > 0) {
                callback.playTrack(highest);
            }
        }
    }
}
