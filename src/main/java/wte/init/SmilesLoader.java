/*
 * Registers emoticon and game-icon images with RSmilesHandler, mapping each image to the text
 * codes that should be shown as it. The mapping is global, and load is guarded so repeated calls
 * leave the registrations as they are.
 */
package wte.init;

import regent3000.application.RImage;
import regent3000.drawing.component.text.RSmilesHandler;

import wte.common.Images;

public class SmilesLoader {

    public static void load() {
        // Any smile already registered, by this method or otherwise, makes the whole call a no-op.
        if (RSmilesHandler.getAll().length != 0) {
            return;
        }

        // The first entries bind the smiles array by index 0 to 20, so that array needs at least
        // 21 images.
        addSmile(Images.smiles[0], new String[]{":$", "$-$", ":-["});
        addSmile(Images.smiles[1], new String[]{":))", ":-))", "=))"});
        addSmile(Images.smiles[2], new String[]{":)", ":-)", "=)"});
        addSmile(Images.smiles[3], new String[]{";)", ";-)"});
        addSmile(Images.smiles[4], new String[]{":-d", ":d", ")))"});
        // Several lists include Cyrillic letters that look like Latin ones, such as the р in :-р,
        // so either keyboard layout matches.
        addSmile(Images.smiles[5], new String[]{":-p", ":p", ":-р", ":-Р", ":р", ":Р"});
        addSmile(Images.smiles[6], new String[]{":(", ":-("});
        addSmile(Images.smiles[7], new String[]{":'(", ":'-("});
        addSmile(Images.smiles[8], new String[]{":]", ":-]"});
        // Backslash codes are written as \\ in Java source, so they match a single typed
        // backslash.
        addSmile(Images.smiles[9], new String[]{":-/", ":-\\", ":/", ":\\"});
        addSmile(Images.smiles[10], new String[]{"8-)", "8)"});
        addSmile(Images.smiles[11], new String[]{":*", ":-*"});
        addSmile(Images.smiles[12], new String[]{"%)", "%-)"});
        addSmile(Images.smiles[13], new String[]{":-0", "o_o", ":-о", ":-О"});
        addSmile(Images.smiles[14], new String[]{"6-("});
        addSmile(Images.smiles[15], new String[]{"%-e", "%-Е"});
        addSmile(Images.smiles[16], new String[]{":gg", ":гг"});
        addSmile(Images.smiles[17], new String[]{":wte"});
        addSmile(Images.smiles[18], new String[]{":rabbit", ":кролик", ">o", ">о", ">O"});
        addSmile(Images.smiles[19], new String[]{":rose", ":роза"});
        addSmile(Images.smiles[20], new String[]{":kot", ":кот"});

        // Resource and stat icons follow, each with Latin-script and Cyrillic word codes.
        addSmile(Images.attack, new String[]{":attack", ":атака"});
        addSmile(Images.buff, new String[]{":buff", ":бафф"});
        addSmile(Images.coinOfEast, new String[]{":east", ":восток"});
        addSmile(Images.crystal, new String[]{":crystal", ":gem", ":кристалл", ":гем"});
        addSmile(Images.debuff, new String[]{":debuff", ":дебафф"});
        addSmile(Images.defense, new String[]{":defense", ":защита"});
        addSmile(Images.gold, new String[]{":gold", ":золото", ":голд"});
        addSmile(Images.hp, new String[]{":hp", ":хп"});
        addSmile(Images.level, new String[]{":lvl", ":level", ":уровень", ":лвл"});
        addSmile(Images.mana, new String[]{":mana", ":мана"});
        addSmile(Images.move, new String[]{":move", ":ход"});
        addSmile(Images.regenHp, new String[]{":regen", ":реген"});
        addSmile(Images.resistance, new String[]{":resist", ":резист"});
        addSmile(Images.scroll, new String[]{":scroll", ":свиток"});
        addSmile(Images.vampirism, new String[]{":vamp", ":вамп"});

        // Notification icons reuse the same Images instances the header draws, so typed codes and
        // header icons look the same.
        addSmile(Images.messagesNotification, new String[]{":message", ":сообщение"});
        addSmile(Images.attacksNotification, new String[]{":onfall", ":нападение"});
        addSmile(Images.newsNotification, new String[]{":news", ":новости"});
        addSmile(Images.notice, new String[]{":notice", ":оповещение"});
        addSmile(Images.manuscript, new String[]{":manuscript", ":манускрипт"});

        // Ability icons use underscore-joined word codes.
        addSmile(Images.aggressionAbility, new String[]{":aggr", ":агр"});
        addSmile(Images.assassinAbility, new String[]{":assassin", ":ассассин"});
        addSmile(Images.blockDamageAbility, new String[]{":block", ":блок"});
        addSmile(Images.cantAttackObjectsAbility, new String[]{":cant_attack_objects", ":не_атакует_объекты"});
        addSmile(Images.chooseTargetAbility, new String[]{":choose_target", ":выбор_цели"});
        addSmile(Images.ignoreAbilitiesAbility, new String[]{":ignore_abilities", ":игнор_способностей"});
        addSmile(Images.ignoreDefenseAbility, new String[]{":ignore_defense", ":игнор_защиты"});
        addSmile(Images.itemDropAbility, new String[]{":item_drop", ":дроп_вещей"});
        addSmile(Images.massArenaAbility, new String[]{":mass_arena", ":массовая_арена"});
        addSmile(Images.poisonAbility, new String[]{":poison", ":яд"});
        addSmile(Images.regenHpAbility, new String[]{":regen_a", ":реген_с"});
        addSmile(Images.scareAbility, new String[]{":scare", ":страх"});
        addSmile(Images.vampirismAbility, new String[]{":vamp_a", ":вамп_с"});
        addSmile(Images.wizardAbility, new String[]{":wizard", ":колдун"});
    }

    /**
     * Thin wrapper so every registration goes through one place; the codes for an image are passed
     * on as given.
     */
    private static void addSmile(RImage image, String[] codes) {
        RSmilesHandler.add(image, codes);
    }

}
