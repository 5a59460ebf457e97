/*
 * Shows everything known about the map selected in the map window: its names and descriptions in
 * each language, author, versions, dates, size, tags, id and world info link, and, for a local
 * template, its screenshots. StartGUI opens it through showWindow(9, 0).
 */
package lanmetix.lanmetix.GUI;

import java.io.File;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import GUI.StartGUI;
import lanmetix.maps.EditableMap;
import lanmetix.maps.MapInfo;
import lanmetix.tags.IconLoader;
import veltavel.global.lang.Localization;

/**
 * owner must be set before applyLocale runs, because the displayed map is read from owner's
 * controller each time.
 */
public class GUIMapInfo extends MapSelectionHandler {
    public StartGUI owner;

    public GUIMapInfo() {
        initComponents();
    }

    @Override
    public final void onShown(JFrame frame) {
        super.onShown(frame);
        // After showing, the caret moves to the start so the view scrolls to the top of the text
        // instead of staying where a previous map left it.
        infoPane.setCaretPosition(0);
    }

    /**
     * Fills the window from the map window's selected map, in the current language.
     */
    @Override
    public final void applyLocale() {
        Localization translator = Localization.getInstance();
        // This language code picks the map name in the title and the language of the tag names.
        String code = translator.getLanguage().getCode();
        MapInfo map = this.owner.getLanmeTix().getController().getSelectedFile();
        // Screenshots from the previous map are cleared before the null check, so they are also
        // dropped when no map is selected.
        screenshotPanel.removeAll();
        if (map == null) {
            setTitle(translator.translate("MapInfo"));
            infoPane.setText(translator.translate("NoMapSelected"));
            return;
        }
        setTitle(translator.translate("MapInfo") + ": " + map.getName(code));
        StringBuilder text = new StringBuilder("<html>");
        // Each of the map's languages adds a heading with its name and code followed by its
        // description. For example, languages en and de give two headings, "Name (en)" and "Name
        // (de)".
        for (Object language : map.getLanguages()) {
            text.append("<h3>").append(map.getName((String) language)).append(" (").append(language).append(")</h3>")
                    .append(map.getDescription((String) language));
        }
        StringBuilder tags = new StringBuilder();
        // Tags are joined with a comma before every tag except the first, so tags A, B, C give "A,
        // B, C" and a map without tags gives an empty value.
        for (int i = 0; i < map.getTagCount(); i++) {
            tags.append(i > 0 ? ", " : "").append(IconLoader.getTagName(map.getTag(i), code));
        }
        // The values are appended into the HTML as they are, without escaping.
        text.append("<br><br><b>").append(translator.translate("Author")).append(":</b> ").append(map.getAuthor())
                .append("<br><b>").append(translator.translate("WorldTemplateVersion")).append(":</b> ").append(map.getMapVersion())
                .append("<br><b>").append(translator.translate("EduVersion")).append(":</b> ").append(map.getEduVersion())
                .append("<br><b>").append(translator.translate("Created")).append(":</b> ").append(map.getCreatedDate())
                .append("<br><b>").append(translator.translate("SizeMb")).append(":</b> ").append(map.getSizeText())
                .append("<br><b>").append(translator.translate("Tags")).append(":</b> ").append(tags)
                .append("<br><b>").append(translator.translate("Id")).append(":</b> ").append(map.getUniqueId())
                .append("<br><b>").append(translator.translate("WorldInfoUrl")).append(":</b> ").append(map.getWorldInfoUrl())
                .append("</html>");
        infoPane.setText(text.toString());
        // Only an EditableMap has a screenshots directory; other maps show the text alone.
        if (map instanceof EditableMap) {
            // listFiles returns null when the path is not a readable directory, and the loop
            // condition checks for that before reading any entry.
            File[] screenshots = ((EditableMap) map).getScreenshotsDir().listFiles();
            for (int i = 0; screenshots != null && i < screenshots.length; i++) {
                ImageIcon image = new ImageIcon(screenshots[i].getPath());
                // Each file is loaded as an image and scaled to a width of 200, with -1 keeping
                // the aspect ratio. For example, an 800×600 shot becomes 200×150.
                screenshotPanel.add(new JLabel(new ImageIcon(image.getImage().getScaledInstance(200, -1, java.awt.Image.SCALE_SMOOTH))));
            }
        }
        // The panel is laid out again after the labels are added, so the new screenshots actually
        // appear.
        screenshotPanel.revalidate();
    }

    @Override
    public final String getIconPath() {
        return "/lanmetix/images/information.png";
    }

    private void initComponents() {
        infoPane = new JEditorPane();
        screenshotPanel = new JPanel();
        setDefaultCloseOperation(javax.swing.WindowConstants.HIDE_ON_CLOSE);
        infoPane.setEditable(false);
        infoPane.setContentType("text/html");
        screenshotPanel.setBackground(new java.awt.Color(178, 196, 211));
        // Screenshots are stacked vertically in a narrow column.
        screenshotPanel.setLayout(new BoxLayout(screenshotPanel, BoxLayout.Y_AXIS));
        JScrollPane infoScrollPane = new JScrollPane(infoPane);
        infoScrollPane.setPreferredSize(new java.awt.Dimension(420, 480));
        JScrollPane screenshotScrollPane = new JScrollPane(screenshotPanel);
        screenshotScrollPane.setPreferredSize(new java.awt.Dimension(220, 480));
        // The text fills the center and the 220-wide screenshot column sits to its right, for a
        // preferred size of about 640×480.
        getContentPane().add(infoScrollPane, java.awt.BorderLayout.CENTER);
        getContentPane().add(screenshotScrollPane, java.awt.BorderLayout.EAST);
    }

    // Variables declaration
    private JEditorPane infoPane;
    private JPanel screenshotPanel;
    // End of variables declaration
}
