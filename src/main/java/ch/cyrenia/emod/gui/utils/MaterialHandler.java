/*
 * Builds an SWT tree from the files in the material database directory. It creates one top-level
 * item per material type, then lists each material file under the type its Material reports. Type
 * categories absent from the filter are removed at the end. Files are sorted by name, directories
 * and names ending in "Example.xml" are skipped, and "Material_" and ".xml" are stripped to form
 * the shown name.
 */
package ch.cyrenia.emod.gui.utils;

import ch.cyrenia.emod.model.material.Material;
import ch.cyrenia.emod.model.material.MaterialType;
import ch.cyrenia.emod.utils.PropertiesHandler;

import java.io.File;
import java.util.Arrays;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

/**
 * Material handler
 *
 */
public class MaterialHandler {

    /**
     * Fill tree with all materials, grouped by material type
     * 
     * @param tree
     */
    public static void fillTree(Tree tree) {
        // Passing every type keeps all categories.
        fillTree(tree, MaterialType.values());
    }

    /**
     * Fill tree with the materials, keeping only the given material types
     * 
     * @param tree
     * @param filter
     */
    public static void fillTree(Tree tree, MaterialType[] filter) {
        String matDir = PropertiesHandler
                .getProperty("app.MaterialDBPathPrefix") + "/";
        File dir = new File(matDir);
        File[] subDirsMaterials = dir.listFiles();
        // listFiles returns null when the directory is missing or unreadable; the empty array then
        // leaves only empty categories.
        if (subDirsMaterials == null) {
            subDirsMaterials = new File[0];
        }
        // Sorting by path gives alphabetical order within each category.
        Arrays.sort(subDirsMaterials);

        // Indexed by ordinal so a material's type maps straight to its category.
        TreeItem topCats[] = new TreeItem[MaterialType.values().length];
        for (MaterialType mt : MaterialType.values()) {
            topCats[mt.ordinal()] = new TreeItem(tree, SWT.NONE);
            String catName = mt.toString().toLowerCase().replace("_", " ");
            topCats[mt.ordinal()].setText(catName);
        }

        for (int i = 0; i < subDirsMaterials.length; i++) {
            if (subDirsMaterials[i].isDirectory()) {
                continue;
            }
            // filter all example materials
            if (subDirsMaterials[i].getName().endsWith("Example.xml")) {
                continue;
            }

            // For example, "Material_Steel.xml" becomes "Steel".
            String matName = subDirsMaterials[i].getName()
                    .replace("Material_", "").replace(".xml", "");
            MaterialType matType = (new Material(matName)).getMdlType();

            // Add material below its type category
            TreeItem child = new TreeItem(topCats[matType.ordinal()], SWT.NONE);
            child.setText(matName);
        }

        // Remove the categories not contained in the filter
        for(MaterialType mt : MaterialType.values()) {
            // Every category exists until here, so each material could be attached; disposing a
            // category also disposes its material children.
            if(!filter(filter,mt)) {
                topCats[mt.ordinal()].dispose();
            }
        }
    }

    /**
     * Linear membership test; an empty filter removes every category.
     */
    private static boolean filter(MaterialType[] filter, MaterialType type) {
        for (MaterialType mt : filter) {
            if (mt.equals(type)) {
                return true;
            }
        }
        return false;
    }
}
