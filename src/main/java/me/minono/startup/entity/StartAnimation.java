package me.minono.startup.entity;

import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.f_2;
import com.badlogic.gdx.graphics.g2d.q;
import com.badlogic.gdx.graphics.n;

import me.minono.startup.core2.GameState;

/**
 * Анимация старта ракеты
 */
public class StartAnimation extends b_2 {
    // Компоновщик фреймов
    private final com.badlogic.gdx.graphics.g2d.a<q> frames;
    // Время анимации
    private float stateTime;

    public StartAnimation() {
        // Создаем экземпляр текстуры
        n texture = GameState.getInstance().loadSprite("start_anim.png");

        // Делим картинку на несколько кадров, возвращаем их в двухмерный массив
        q[][] regions =
                q.a(texture, texture.a() / 5, texture.b() / 2);
        q doublesheet[] = new q[10];
        int n = 0;

        // Превращаем двухмерный массив в одномерный
        for (int j = 0; j < 2; j++) {
            for (int i = 0; i < 5; i++) {
                doublesheet[n++] = regions[j][i];
            }
        }

        // Компонуем анимацию
        frames = new com.badlogic.gdx.graphics.g2d.a<>(0.15f, doublesheet);

        // Начальное время анимации
        stateTime = 0;
    }

    @Override
    public void a(com.badlogic.gdx.graphics.g2d.b batch, float alpha) {
        stateTime += f_2.b.f();
        batch.a(frames.a(stateTime, false), m(), n());

        // После последнего кадра убираем виджет и сбрасываем время
        if (frames.b(stateTime) >= 9) {
            a();
            stateTime = 0;
        }
    }
}
