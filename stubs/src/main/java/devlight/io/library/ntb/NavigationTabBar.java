/*
 * Stand-in for devlight.io.library.ntb.NavigationTabBar, which no registry serves. Written from
 * its callers (the connections settings screen and its binding), with only the members they use:
 * a plain view that keeps its tab models, draws their icons in a row with the selected tab on its
 * model's colour, and follows the ViewPager's page.
 */
package devlight.io.library.ntb;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class NavigationTabBar extends View {
    private final List<Model> models = new ArrayList<>();
    private int modelIndex;

    public NavigationTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setModels(List<Model> models) {
        this.models.clear();
        this.models.addAll(models);
        invalidate();
    }

    public void setViewPager(ViewPager viewPager, int index) {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        viewPager.setCurrentItem(index, false);
        select(index);
    }

    private void select(int index) {
        modelIndex = index;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (models.isEmpty()) {
            return;
        }
        int width = getWidth() / models.size();
        int size = Math.min(width, getHeight());
        for (int i = 0; i < models.size(); i++) {
            Model model = models.get(i);
            int left = i * width + (width - size) / 2;
            int top = (getHeight() - size) / 2;
            if (i == modelIndex) {
                canvas.save();
                canvas.clipRect(i * width, 0, (i + 1) * width, getHeight());
                canvas.drawColor(model.color);
                canvas.restore();
            }
            if (model.icon != null) {
                model.icon.setBounds(left, top, left + size, top + size);
                model.icon.draw(canvas);
            }
        }
    }

    public static class Model {
        private final Drawable icon;
        private final int color;

        Model(Builder builder) {
            this.icon = builder.icon;
            this.color = builder.color;
        }

        public static class Builder {
            private final Drawable icon;
            private final int color;

            public Builder(Drawable icon, int color) {
                this.icon = icon;
                this.color = color;
            }

            public Model build() {
                return new Model(this);
            }
        }
    }
}
