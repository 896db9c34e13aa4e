/*
 * Registers English and Russian chat commands that move diamonds between a player's inventory and
 * a bank balance kept by BankDataManager. Withdraw and deposit first look up the calling player
 * and record their current name. They then check the amount against the stored balance or the
 * diamonds carried, change the inventory, and only then change the stored balance by the amount
 * actually moved. Reply texts come from BankConfig.getMessage, so their language follows the
 * config, not which command tree was typed. Each early exit returns 0.
 */
package com.example.jalvotra;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class BankCommands {

    /**
     * Builds two parallel trees whose literals differ but whose leaves share the same handlers, so
     * "/b withdraw 5" and "/б снять 5" run identical code. The amount argument uses integer(1), so
     * the parser rejects zero and negatives before any handler runs.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {

        // en cmd
        dispatcher.register(
                Commands.literal("b")
                        .then(Commands.literal("bal")
                                .executes(BankCommands::checkBalance))
                        .then(Commands.literal("withdraw")
                                .then(Commands.argument("amount", IntegerArgumentType.integer(1))
                                        .executes(BankCommands::withdraw)))
                        .then(Commands.literal("deposit")
                                .then(Commands.argument("amount", IntegerArgumentType.integer(1))
                                        .executes(BankCommands::deposit)))
        );

        // ru cmd
        dispatcher.register(
                Commands.literal("б")
                        .then(Commands.literal("бал")
                                .executes(BankCommands::checkBalance))
                        .then(Commands.literal("снять")
                                .then(Commands.argument("amount", IntegerArgumentType.integer(1))
                                        .executes(BankCommands::withdraw)))
                        .then(Commands.literal("внести")
                                .then(Commands.argument("amount", IntegerArgumentType.integer(1))
                                        .executes(BankCommands::deposit)))
        );
    }

    /**
     * Reads the stored balance without creating an entry, so a player who never used withdraw or
     * deposit sees 0. getPlayerOrException throws a CommandSyntaxException when the source is not
     * a player, such as the console.
     */
    private static int checkBalance(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        ServerPlayer player = context.getSource().getPlayerOrException();
        UUID playerId = player.getUUID();
        int balance = BankDataManager.getBalance(playerId);

        player.sendSystemMessage(Component.literal(
                BankConfig.getMessage("balance", balance)
        ));
        return 1;
    }

    private static int withdraw(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        ServerPlayer player = context.getSource().getPlayerOrException();
        UUID playerId = player.getUUID();
        int requestedAmount = IntegerArgumentType.getInteger(context, "amount");

        // Registers or renames the player and rewrites the balances file before any check, so this
        // happens even when the withdrawal is then refused.
        BankDataManager.updatePlayer(playerId, player.getName().getString());

        if (requestedAmount <= 0) {
            player.sendSystemMessage(Component.literal(BankConfig.getMessage("negativeAmount")));
            return 0;
        }

        int currentBalance = BankDataManager.getBalance(playerId);
        if (currentBalance < requestedAmount) {
            player.sendSystemMessage(Component.literal(BankConfig.getMessage("insufficientFunds")));
            return 0;
        }

        // Caps the payout at the free diamond room. Example: balance 100, request 100, one empty
        // slot and a slot holding 60 diamonds gives space 64 + 4 = 68, so 68 are paid, 32 are
        // reported as not fitting, and the balance drops to 32.
        int spaceAvailable = calculateSpaceForDiamonds(player);
        int amountToWithdraw = Math.min(requestedAmount, spaceAvailable);

        if (amountToWithdraw <= 0) {
            player.sendSystemMessage(Component.literal(BankConfig.getMessage("notEnoughSpace")));
            return 0;
        }

        // Diamonds are added one at a time so a failed add stops the loop and actuallyGiven counts
        // exactly what landed; the balance is reduced by that count, not by the request.
        int actuallyGiven = 0;
        for (int i = 0; i < amountToWithdraw; i++) {
            ItemStack singleDiamond = new ItemStack(Items.DIAMOND, 1);
            if (!player.getInventory().add(singleDiamond)) {
                break;
            }
            actuallyGiven++;
        }

        if (actuallyGiven > 0) {
            BankDataManager.withdraw(playerId, actuallyGiven);
        }

        if (actuallyGiven < requestedAmount) {
            if (actuallyGiven == 0) {
                player.sendSystemMessage(Component.literal(BankConfig.getMessage("notEnoughSpace")));
            } else {
                player.sendSystemMessage(Component.literal(
                        BankConfig.getMessage("partialWithdraw",
                                actuallyGiven,
                                requestedAmount - actuallyGiven,
                                BankDataManager.getBalance(playerId))
                ));
            }
        } else {
            player.sendSystemMessage(Component.literal(
                    BankConfig.getMessage("withdrawSuccess",
                            actuallyGiven,
                            BankDataManager.getBalance(playerId))
            ));
        }
        return 1;
    }

    /**
     * Estimates how many diamonds fit: 64 per empty slot plus the free room in each diamond stack
     * under 64, over every slot the inventory reports. Example: two empty slots and a stack of 50
     * give 128 + 14 = 142.
     */
    private static int calculateSpaceForDiamonds(ServerPlayer player) {
        int space = 0;
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            ItemStack stack = player.getInventory().getItem(i);
            if (stack.isEmpty()) {
                space += 64;
            } else if (stack.getItem() == Items.DIAMOND && stack.getCount() < 64) {
                space += 64 - stack.getCount();
            }
        }
        return space;
    }

    private static int deposit(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        ServerPlayer player = context.getSource().getPlayerOrException();
        UUID playerId = player.getUUID();
        int amount = IntegerArgumentType.getInteger(context, "amount");

        BankDataManager.updatePlayer(playerId, player.getName().getString());

        if (amount <= 0) {
            player.sendSystemMessage(Component.literal(BankConfig.getMessage("negativeAmount")));
            return 0;
        }

        // Counts before removing, so stacks are only shrunk when the whole amount is present.
        int available = countDiamonds(player);
        if (available < amount) {
            player.sendSystemMessage(Component.literal(
                    BankConfig.getMessage("notEnoughDiamonds", available)
            ));
            return 0;
        }

        // The balance is credited only after removal matches the amount, so a mismatch leaves the
        // stored balance unchanged.
        int removed = removeDiamonds(player, amount);
        if (removed != amount) {
            player.sendSystemMessage(Component.literal(BankConfig.getMessage("processingError")));
            return 0;
        }

        BankDataManager.deposit(playerId, amount);
        player.sendSystemMessage(Component.literal(
                BankConfig.getMessage("depositSuccess",
                        amount,
                        BankDataManager.getBalance(playerId))
        ));
        return 1;
    }

    /**
     * Totals the diamonds in every slot the inventory reports.
     */
    private static int countDiamonds(ServerPlayer player) {
        int count = 0;
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            ItemStack stack = player.getInventory().getItem(i);
            if (stack.getItem() == Items.DIAMOND) {
                count += stack.getCount();
            }
        }
        return count;
    }

    /**
     * Shrinks diamond stacks in slot order until the amount is met and returns how many were
     * taken. Example: slots with 10 and 64 diamonds and amount 30 empty the first and leave 44 in
     * the second; stacks are changed in place through shrink.
     */
    private static int removeDiamonds(ServerPlayer player, int amount) {
        int remaining = amount;
        for (int i = 0; i < player.getInventory().getContainerSize() && remaining > 0; i++) {
            ItemStack stack = player.getInventory().getItem(i);
            if (stack.getItem() == Items.DIAMOND) {
                int take = Math.min(stack.getCount(), remaining);
                stack.shrink(take);
                remaining -= take;
            }
        }
        return amount - remaining;
    }
}
