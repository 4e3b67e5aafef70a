package me.minono.startup.entity;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.Texture;

import me.minono.startup.core2.GameState;

/**
 * Анимация старта ракеты
 */
public class StartAnimation extends Actor {
    // Компоновщик фреймов
    private final com.badlogic.gdx.graphics.g2d.Animation<TextureRegion> frames;
    // Время анимации
    private float stateTime;

    public StartAnimation() {
        // Создаем экземпляр текстуры
        Texture texture = GameState.getInstance().getTexture("start_anim.png");

        // Делим картинку на несколько кадров, возвращаем их в двухмерный массив
        TextureRegion[][] regions =
                TextureRegion.split(texture, texture.getWidth() / 5, texture.getHeight() / 2);
        TextureRegion doublesheet[] = new TextureRegion[10];
        int n = 0;

        // Превращаем двухмерный массив в одномерный
        for (int j = 0; j < 2; j++) {
            for (int i = 0; i < 5; i++) {
                doublesheet[n++] = regions[j][i];
            }
        }

        // Компонуем анимацию
        frames = new com.badlogic.gdx.graphics.g2d.Animation<>(0.15f, doublesheet);

        // Начальное время анимации
        stateTime = 0;
    }

    @Override
    public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float alpha) {
        stateTime += Gdx.graphics.getDeltaTime();
        batch.draw(frames.getKeyFrame(stateTime, false), getX(), getY());

        // После последнего кадра убираем виджет и сбрасываем время
        if (frames.getKeyFrameIndex(stateTime) >= 9) {
            remove();
            stateTime = 0;
        }
    }
}
