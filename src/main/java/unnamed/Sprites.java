/*
 * Static image slots shared by drawing code; they stay null until filled, so anything that draws
 * them must run after the images are loaded.
 */
package unnamed;

// other names of loaded images (GameImages.linkNames fills them)
public class Sprites {
    public static Sprite[] unitIcons;
    public static Sprite frameBottomEdge, frameRightEdge,
            frameCorner, frameFill, splashAttackIcon, attackFromHealthIcon, attackFromDefenseIcon, armorPierceIcon,
            allyLifestealIcon, allyAttackDefenseBuffIcon, enemyAttackDefenseDebuffIcon, damageReductionIcon,
            thornsIcon, selfHealIcon, enemyHealthDrainIcon, buffAmplifyIcon, allyManaIcon, attackFromManaIcon,
            manaBurnIcon, lifestealIcon, allyResistanceBuffIcon, enemyResistanceDebuffIcon;
}
