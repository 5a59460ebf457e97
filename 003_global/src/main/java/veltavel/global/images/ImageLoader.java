/*
 * Loads the programs' shared images by name from /veltavel/global/images/<name>.png in the jar.
 */
package veltavel.global.images;

import java.awt.Image;

import javax.swing.ImageIcon;

public final class ImageLoader {

    private ImageLoader() {
    }

    public static Image load(String name) {
        return new ImageIcon(ImageLoader.class.getResource("/veltavel/global/images/" + name + ".png")).getImage();
    }
}
