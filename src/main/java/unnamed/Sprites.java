package unnamed;

// other names of loaded images (GameImages.linkNames fills them)
public class Sprites {
    public static Sprite[] unitIcons;
    public static Sprite firstStatIcon, secondStatIcon, thirdStatIcon, fourthStatIcon, fifthStatIcon, sixthStatIcon,
            seventhStatIcon, extraStatIcon, bonusPositiveIcon, bonusNegativeIcon, frameBottomEdge, frameRightEdge,
            frameCorner, frameFill, splashAttackIcon, attackFromHealthIcon, attackFromDefenseIcon, armorPierceIcon,
            allyLifestealIcon, allyAttackDefenseBuffIcon, enemyAttackDefenseDebuffIcon, damageReductionIcon,
            thornsIcon, selfHealIcon, enemyHealthDrainIcon, buffAmplifyIcon, allyManaIcon, attackFromManaIcon,
            manaBurnIcon, lifestealIcon, allyResistanceBuffIcon, enemyResistanceDebuffIcon;
}
