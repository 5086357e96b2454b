/*
 * Binds a list of ProviderCard entries to RecyclerView rows. Every row is inflated from one layout
 * that holds three alternative cards (promo, non-promo and an image card), and onBindViewHolder
 * shows one of them based on the card's flags. The chosen show method fills in the text, hides
 * empty lines, picks a random side color and wires buttons that call back into HomeActivity to
 * phone, email, chat, share or open the provider detail. Rows are recycled, so each show method
 * first resets the visibility and listeners that a previous card may have changed, and only then
 * fills in the current card. The static Random, the card list and the activity are shared by all
 * rows.
 */
package com.cyratro.homefiles.adapter;

import android.app.Dialog;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyratro.homefiles.R;
import com.cyratro.homefiles.activities.HomeActivity;
import com.cyratro.homefiles.fragment.ProviderDetailListDialogFragment;
import com.cyratro.homefiles.modal.mainfeed.ProviderCard;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Random;

public class ProviderListDataAdapter extends RecyclerView.Adapter<ProviderListDataAdapter.SingleItemRowHolder> {
    /**
     * Static, so every adapter instance shares it. Each bind draws a fresh value, so a card's side
     * color or add-icon color can change whenever its row is rebound.
     */
    private static Random mRandom = new Random();
    /**
     * Kept by reference, not copied. Adapter positions are indexes into this list, and
     * getItemCount reads its current size.
     */
    private ArrayList<ProviderCard> itemModels;
    /**
     * Serves as the Context for Glide, dialogs and resource lookups, and receives every button
     * action (call, email, chat, share, detail, add provider).
     */
    private HomeActivity mContext;

    /**
     * itemModels may be null. getItemCount then reports zero rows, so onBindViewHolder is never
     * reached with a null list.
     */
    public ProviderListDataAdapter(ArrayList<ProviderCard> itemModels, HomeActivity mContext) {
        this.itemModels = itemModels;
        this.mContext = mContext;
    }

    @Override
    public SingleItemRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout and viewType is ignored; which of the three cards is
        // shown is decided at bind time.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_single_card, null);
        return new SingleItemRowHolder(v);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(SingleItemRowHolder holder, final int position) {
        final ProviderCard providerCard = itemModels.get(position);

        // The flags are tested in a fixed order: start-default wins over promo, and promo wins
        // over end-default. A card with none of them set is drawn as a regular provider card.
        if (providerCard.isStartDefault()) {
            showProviderStartDefaultLayout(holder, providerCard);
        } else {
            if (providerCard.isPromo()) {
                showPromoLayout(holder, position, providerCard);
            } else {
                if (providerCard.isEndDefault()) {
                    showProviderEndLayout(holder);
                } else {
                    showNonPromoLayout(holder, position, providerCard);
                }
            }
        }

        // The listener is attached on every bind but acts only when the captured position is the
        // last index. For example, with 5 items only position 4 opens the add-provider screen.
        holder.itemImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (position == getItemCount() - 1) {
                    mContext.navigateToAddAProvider(providerCard);
                }
            }
        });

        // Binding the first row schedules a task on the current thread's looper that runs after
        // 1000 ms. The task asks the activity to hide its progress indicator, calling it three
        // times in a row.
        if (position == 0) {
            Handler handler = new Handler();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    mContext.hideProgressIfNeeded();
                    mContext.hideProgressIfNeeded();
                    mContext.hideProgressIfNeeded();
                }
            };

            handler.postDelayed(runnable, 1000);
        }

    }

    private void showNonPromoLayout(SingleItemRowHolder holder, int position, final ProviderCard providerCard) {
        // Only the non-promo card is shown; the other two are GONE, so they take no space in the
        // row.
        holder.promo_card.setVisibility(View.GONE);
        holder.non_promo_card.setVisibility(View.VISIBLE);
        holder.llImageLayout.setVisibility(View.GONE);
        // a recycled row: show every line and gray out the buttons again, until this card fills them
        for (int id : new int[]{R.id.nonPromoOverlayLine1, R.id.nonPromoOverlayLine2, R.id.nonPromoOverlayLine3, R.id.nonPromoOverlayLine4,
                R.id.nonPromoOverlayLine5, R.id.nonPromoOverlayLine6, R.id.non_promo_cardButtonsGrayOverlay1,
                R.id.non_promo_cardButtonsGrayOverlay2, R.id.non_promo_cardButtonsGrayOverlay3}) {
            holder.non_promo_card.findViewById(id).setVisibility(View.VISIBLE);
        }
        // The listeners for the phone, email and chat buttons are cleared so a recycled row cannot
        // act on the previous card's data. The share button is not reset here because it always
        // gets a new listener further down.
        for (int id : new int[]{R.id.non_promo_cardButtonsRelativeLayout1, R.id.non_promo_cardButtonsRelativeLayout2, R.id.non_promo_cardButtonsRelativeLayout3}) {
            holder.non_promo_card.findViewById(id).setOnClickListener(null);
        }

        TextView tv = (TextView) holder.non_promo_card.findViewById(R.id.non_promo_customTitle);
        String businessName = providerCard.getBusinessName();
        // A business name equal to the text "null" (in any case) is shown blank. An actual null is
        // passed to setText as is.
        if (null != businessName && businessName.equalsIgnoreCase("null")) {
            businessName = "";
        }
        tv.setText(businessName);

        // set once any of the overlay lines below has been hidden
        boolean lineHidden = true;
        tv = (TextView) holder.non_promo_card.findViewById(R.id.nonPromoOverlayLine2);
        String telephone = providerCard.getTelephone();
        String altTelephone = providerCard.getAltTelephone();
        // Both numbers are joined on one line, for example "1234, 5678". The alternate number
        // appears only when the main number is present; without a main number the line is hidden,
        // whatever the alternate number holds.
        if (null != telephone && !telephone.isEmpty() && !telephone.equalsIgnoreCase("null")) {
            lineHidden = false;
            if (null != altTelephone && !altTelephone.isEmpty() && !altTelephone.equalsIgnoreCase("null")) {
                tv.setText(telephone + ", " + altTelephone);
            } else {
                tv.setText(telephone);
            }
        } else {
            tv.setVisibility(View.GONE);
        }

        // The contact line is hidden when the name is null, empty or the text "null", and that
        // marks lineHidden.
        tv = (TextView) holder.non_promo_card.findViewById(R.id.nonPromoOverlayLine1);
        String contactName = providerCard.getContactName();
        if (null != contactName && !contactName.isEmpty() && !contactName.equalsIgnoreCase("null")) {
            tv.setText(contactName);
        } else {
            tv.setVisibility(View.GONE);
            lineHidden = true;
        }

        tv = (TextView) holder.non_promo_card.findViewById(R.id.nonPromoOverlayLine5);
        String mailingAddress = providerCard.getMailingAddress();
        String city = providerCard.getCity();
        String state = providerCard.getState();

        // Address, city and state are each included only if non-null, non-empty and not "null",
        // joined by ", " in that order. For example, no address, city "X" and state "Y" gives "X,
        // Y". The line is hidden only when all three are missing.
        if (null != mailingAddress && !mailingAddress.isEmpty() && !mailingAddress.equalsIgnoreCase("null")) {
            if (null != city && !city.isEmpty() && !city.equalsIgnoreCase("null")) {
                if (null != state && !state.isEmpty() && !state.equalsIgnoreCase("null")) {
                    tv.setText(mailingAddress + ", " + city + ", " + state);
                } else {
                    tv.setText(mailingAddress + ", " + city);
                }
            } else {
                if (null != state && !state.isEmpty() && !state.equalsIgnoreCase("null")) {
                    tv.setText(mailingAddress + ", " + state);
                } else {
                    tv.setText(mailingAddress);
                }
            }
        } else {
            if (null != city && !city.isEmpty() && !city.equalsIgnoreCase("null")) {
                if (null != state && !state.isEmpty() && !state.equalsIgnoreCase("null")) {
                    tv.setText(city + ", " + state);
                } else {
                    tv.setText(city);
                }
            } else {
                if (null != state && !state.isEmpty() && !state.equalsIgnoreCase("null")) {
                    tv.setText(state);
                } else {
                    tv.setVisibility(View.GONE);
                    lineHidden = true;
                }
            }
        }

        tv = (TextView) holder.non_promo_card.findViewById(R.id.nonPromoOverlayLine6);
        city = providerCard.getCity();
        if (null != city && city.equals("null")) {
            city = "";
        }
        state = providerCard.getState();
        if (null != state && state.equals("null")) {
            state = "";
        }
        String zipCode = providerCard.getZipcode();
        // The text "null" becomes empty and so fails the check below, which hides the line. A null
        // zip code hides it as well.
        if (null != zipCode && zipCode.equals("null")) {
            zipCode = "";
        }

        // user apparently deleted any text (zip code) from the data field
        // hide the overlay line ( zip code)
        if (null != zipCode && !zipCode.isEmpty() && !zipCode.equals("null") && !zipCode.equals(",  ")) {
            tv.setText(zipCode);
        } else {
            tv.setVisibility(View.GONE);
            lineHidden = true;
        }

        tv = (TextView) holder.non_promo_card.findViewById(R.id.nonPromoOverlayLine4);
        // The web URL is shown exactly as stored; only the chat link further down goes through
        // fixUrlHttpPrefix.
        String webUrl = providerCard.getWebUrl();
        if (null != webUrl && !webUrl.isEmpty() && !webUrl.equals("null")) {
            tv.setText(webUrl);
        } else {
            tv.setVisibility(View.GONE);
            lineHidden = true;
        }

        tv = (TextView) holder.non_promo_card.findViewById(R.id.nonPromoOverlayLine3);
        String email = providerCard.getEmail();
        if (null != email && !email.isEmpty() && !email.equalsIgnoreCase("null")) {
            tv.setText(email);
        } else {
            tv.setVisibility(View.GONE);
            lineHidden = true;
        }

        // lineHidden starts true, is set to false only when a telephone number is shown, and any
        // later hidden line sets it back to true. So it stays false only when the phone, contact,
        // address, zip, web and email lines are all shown. In that case tv still points at the
        // email line, which gets hidden; a card missing just its web URL keeps the email line.
        if (!lineHidden) {
            // every line is filled in, so the email line is hidden
            tv.setVisibility(View.GONE);
        }

        // r is 0, 1 or 2, and exactly one of the three side-color images ends up visible: 1 shows
        // the second, 2 the third, and 0 falls to the else branch and shows the first. INVISIBLE
        // keeps each image's space, so the layout does not shift.
        int r = mRandom.nextInt(3);
        ImageView iv1 = (ImageView) holder.non_promo_card.findViewById(R.id.non_promo_sideColor1);
        ImageView iv2 = (ImageView) holder.non_promo_card.findViewById(R.id.non_promo_sideColor2);
        ImageView iv3 = (ImageView) holder.non_promo_card.findViewById(R.id.non_promo_sideColor3);
        if (r == 1) {
            iv1.setVisibility(View.INVISIBLE);
            iv3.setVisibility(View.INVISIBLE);
            iv2.setVisibility(View.VISIBLE);
        } else if (r == 2) {
            iv1.setVisibility(View.INVISIBLE);
            iv2.setVisibility(View.INVISIBLE);
            iv3.setVisibility(View.VISIBLE);
        } else {
            iv1.setVisibility(View.VISIBLE);
            iv2.setVisibility(View.INVISIBLE);
            iv3.setVisibility(View.INVISIBLE);
        }

        // These checks trim first, so a number made only of spaces counts as missing and the
        // button stays grayed with no listener. With an alternate number as well, a tap opens a
        // dialog listing both numbers; otherwise a tap calls the main number directly.
        final String phoneNum = providerCard.getTelephone();
        final String altNum = providerCard.getAltTelephone();
        if (null != phoneNum && !phoneNum.trim().isEmpty() && !phoneNum.trim().equals("null")) {
            if (null != altNum && !altNum.trim().isEmpty() && !altNum.trim().equals("null")) {
                RelativeLayout rl = (RelativeLayout) holder.non_promo_card.findViewById(R.id.non_promo_cardButtonsRelativeLayout1);
                rl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final Dialog dialog = new Dialog(mContext);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.lyt_phn_number_picker);

                        TextView tvPhnNumber = (TextView) dialog.findViewById(R.id.tvPhnNumber);
                        TextView tvAltPhnNumber = (TextView) dialog.findViewById(R.id.tvAltPhnNumber);
                        tvPhnNumber.setText(phoneNum);
                        tvAltPhnNumber.setText(altNum);

                        View.OnClickListener onPhoneNumberClickListener = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                switch (v.getId()) {
                                    case R.id.tvPhnNumber:
                                        mContext.initiateProviderCall(phoneNum);
                                        break;
                                    case R.id.tvAltPhnNumber:
                                        mContext.initiateProviderCall(altNum);
                                        break;
                                }
                                // The dialog closes after a tap on either number, once the call
                                // has been started.
                                dialog.dismiss();
                            }
                        };

                        tvPhnNumber.setOnClickListener(onPhoneNumberClickListener);
                        tvAltPhnNumber.setOnClickListener(onPhoneNumberClickListener);
                        dialog.show();
                    }
                });
                ImageView view = (ImageView) holder.non_promo_card.findViewById(R.id.non_promo_cardButtonsGrayOverlay1);
                view.setVisibility(View.INVISIBLE);
            } else {
                RelativeLayout rl = (RelativeLayout) holder.non_promo_card.findViewById(R.id.non_promo_cardButtonsRelativeLayout1);
                rl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mContext.initiateProviderCall(phoneNum);
                    }
                });
                ImageView view = (ImageView) holder.non_promo_card.findViewById(R.id.non_promo_cardButtonsGrayOverlay1);
                view.setVisibility(View.INVISIBLE);
            }
        }

        // Unlike the promo card's email button, this one passes the card along with the address.
        final String emailAddress = providerCard.getEmail();
        if (null != emailAddress && !emailAddress.isEmpty() && !emailAddress.equals("null")) {
            RelativeLayout rl = (RelativeLayout) holder.non_promo_card.findViewById(R.id.non_promo_cardButtonsRelativeLayout2);
            rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mContext.sendEmail(emailAddress, providerCard);
                }
            });
            ImageView view = (ImageView) holder.non_promo_card.findViewById(R.id.non_promo_cardButtonsGrayOverlay2);
            view.setVisibility(View.INVISIBLE);
        }

        // The link goes through fixUrlHttpPrefix when the button is tapped, not at bind time, so
        // the stored chatLink is left as it was received.
        final String chatLink = providerCard.getChatLink();
        if (null != chatLink && !chatLink.isEmpty() && !chatLink.equals("null")) {
            RelativeLayout rl = (RelativeLayout) holder.non_promo_card.findViewById(R.id.non_promo_cardButtonsRelativeLayout3);
            rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String link = ProviderDetailListDialogFragment.fixUrlHttpPrefix(chatLink);
                    mContext.startChatWithProvider(link);
                }
            });
            ImageView view = (ImageView) holder.non_promo_card.findViewById(R.id.non_promo_cardButtonsGrayOverlay3);
            view.setVisibility(View.INVISIBLE);
        }

        // Share is enabled for every non-promo card whatever its fields hold, so its gray overlay
        // is always hidden.
        RelativeLayout rl = (RelativeLayout) holder.non_promo_card.findViewById(R.id.non_promo_cardButtonsRelativeLayout4);
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.shareDynamicLink(providerCard);
            }
        });

        ImageView view = (ImageView) holder.non_promo_card.findViewById(R.id.non_promo_cardButtonsGrayOverlay4);
        view.setVisibility(View.INVISIBLE);

        // The title overlay and the card overlay both open the provider detail screen for this
        // card.
        tv = (TextView) holder.non_promo_card.findViewById(R.id.non_promo_customTitleForClickListener);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.showProviderDetail(providerCard);
            }
        });

        tv = (TextView) holder.non_promo_card.findViewById(R.id.non_promo_overlayForClickListener);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.showProviderDetail(providerCard);
            }
        });
    }

    /**
     * Shows only the promo card and resets its phone, email and chat buttons for a recycled row.
     * It then fills the slogan overlay, picks a side color, enables the buttons whose data is
     * present and loads the card image with Glide.
     */
    private void showPromoLayout(SingleItemRowHolder holder, int position, final ProviderCard providerCard) {
        // show the promo card by making it visible in the viewholder
        holder.promo_card.setVisibility(View.VISIBLE);
        holder.non_promo_card.setVisibility(View.GONE);
        holder.llImageLayout.setVisibility(View.GONE);
        // a recycled row: gray out the buttons again, until this card fills them
        for (int id : new int[]{R.id.offer_card_cardButtonsGrayOverlay1, R.id.offer_card_cardButtonsGrayOverlay2, R.id.offer_card_cardButtonsGrayOverlay3}) {
            holder.promo_card.findViewById(id).setVisibility(View.VISIBLE);
        }
        for (int id : new int[]{R.id.offer_card_cardButtonsRelativeLayout1, R.id.offer_card_cardButtonsRelativeLayout2, R.id.offer_card_cardButtonsRelativeLayout3}) {
            holder.promo_card.findViewById(id).setOnClickListener(null);
        }
        TextView promoTextOverlay = (TextView) holder.promo_card.findViewById(R.id.offerCardOverlayText);
        String promoOverlayText;
        String line1 = providerCard.getSlogan1();
        String line2 = providerCard.getSlogan2();
        // String concatenation turns a null slogan into the text "null", so two missing slogans
        // produce "null\nnull". In that case the business name is shown instead, and it is blanked
        // if it is "business_name" or "null".
        promoOverlayText = line1 + "\n" + line2;
        if (promoOverlayText.equalsIgnoreCase("nullnull")
                || promoOverlayText.equalsIgnoreCase("null\nnull")) {
            promoOverlayText = providerCard.getBusinessName();
            if (promoOverlayText.equalsIgnoreCase("business_name")
                    || promoOverlayText.equalsIgnoreCase("null")) {
                promoOverlayText = "";
            }
        }
        promoTextOverlay.setText(promoOverlayText);

        // Same three-way side-color choice as the non-promo card: 1 shows the second image, 2 the
        // third, and 0 the first.
        final int r = mRandom.nextInt(3);
        ImageView iv1 = (ImageView) holder.promo_card.findViewById(R.id.offer_card_sideColor1);
        ImageView iv2 = (ImageView) holder.promo_card.findViewById(R.id.offer_card_sideColor2);
        ImageView iv3 = (ImageView) holder.promo_card.findViewById(R.id.offer_card_sideColor3);
        if (r == 1) {
            iv1.setVisibility(View.INVISIBLE);
            iv3.setVisibility(View.INVISIBLE);
            iv2.setVisibility(View.VISIBLE);
        } else if (r == 2) {
            iv1.setVisibility(View.INVISIBLE);
            iv2.setVisibility(View.INVISIBLE);
            iv3.setVisibility(View.VISIBLE);
        } else {
            iv1.setVisibility(View.VISIBLE);
            iv2.setVisibility(View.INVISIBLE);
            iv3.setVisibility(View.INVISIBLE);
        }

        final String phoneNum1 = providerCard.getTelephone();
        // if its null, empty, dont enable the onclick
        if (null != phoneNum1 && !phoneNum1.isEmpty() && !phoneNum1.equalsIgnoreCase("") && !phoneNum1.equalsIgnoreCase("null")) {
            RelativeLayout rl = (RelativeLayout) holder.promo_card.findViewById(R.id.offer_card_cardButtonsRelativeLayout1);
            rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mContext.initiateProviderCall(phoneNum1);
                }
            });
            ImageView view = (ImageView) holder.promo_card.findViewById(R.id.offer_card_cardButtonsGrayOverlay1);
            view.setVisibility(View.INVISIBLE);
        }

        final String emailAddress = providerCard.getEmail();
        if (null != emailAddress && !emailAddress.isEmpty() && !emailAddress.equalsIgnoreCase("") && !emailAddress.equalsIgnoreCase("null")) {
            RelativeLayout rl = (RelativeLayout) holder.promo_card.findViewById(R.id.offer_card_cardButtonsRelativeLayout2);
            rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the address is passed here, not the card.
                    mContext.sendEmail(emailAddress);
                }
            });
            ImageView view = (ImageView) holder.promo_card.findViewById(R.id.offer_card_cardButtonsGrayOverlay2);
            view.setVisibility(View.INVISIBLE);
        }

        final String chatLink = providerCard.getChatLink();
        if (null != chatLink && !chatLink.isEmpty() && !chatLink.equalsIgnoreCase("") && !chatLink.equalsIgnoreCase("null")) {
            RelativeLayout rl = (RelativeLayout) holder.promo_card.findViewById(R.id.offer_card_cardButtonsRelativeLayout3);
            rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String link = ProviderDetailListDialogFragment.fixUrlHttpPrefix(chatLink);
                    mContext.startChatWithProvider(link);
                }
            });
            ImageView view = (ImageView) holder.promo_card.findViewById(R.id.offer_card_cardButtonsGrayOverlay3);
            view.setVisibility(View.INVISIBLE);
        }

        RelativeLayout rl = (RelativeLayout) holder.promo_card.findViewById(R.id.offer_card_cardButtonsRelativeLayout4);
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.shareDynamicLink(providerCard);
            }
        });

        ImageView view = (ImageView) holder.promo_card.findViewById(R.id.offer_card_cardButtonsGrayOverlay4);
        view.setVisibility(View.INVISIBLE);

        ImageView iv = (ImageView) holder.promo_card.findViewById(R.id.offerImageImageView);
        // set the image for the promo card, using GLIDE
        Glide.with(mContext).load(providerCard.getImage()).into(iv);

        // The promo image and the text overlay both open the provider detail screen.
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.showProviderDetail(providerCard);
            }
        });

        TextView tv = (TextView) holder.promo_card.findViewById(R.id.overlayForClickListener);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.showProviderDetail(providerCard);
            }
        });
    }

    /**
     * Draws an end-default card as the image card with its add text visible. onBindViewHolder
     * makes that image clickable only when the card is the last row.
     */
    private void showProviderEndLayout(SingleItemRowHolder holder) {
        holder.promo_card.setVisibility(View.GONE);
        holder.non_promo_card.setVisibility(View.GONE);
        holder.llImageLayout.setVisibility(View.VISIBLE);
        holder.llImageLayout.findViewById(R.id.itemImageAddText).setVisibility(View.VISIBLE);

        // val is 0 to 3, and each value picks one colored add icon. The choice is redrawn on every
        // bind.
        int val = mRandom.nextInt(4);
        switch (val) {
            case 0:
                Glide.with(mContext).load(R.mipmap.add_blue).into(holder.itemImage);
                break;
            case 1:
                Glide.with(mContext).load(R.mipmap.add_green).into(holder.itemImage);
                break;
            case 2:
                Glide.with(mContext).load(R.mipmap.add_purple).into(holder.itemImage);
                break;
            case 3:
                Glide.with(mContext).load(R.mipmap.add_yellow).into(holder.itemImage);
                break;
            default:
                Glide.with(mContext).load(R.mipmap.add_blue).into(holder.itemImage);
                break;
        }
    }

    /**
     * Draws a start-default card as the image card without the add text, showing a placeholder
     * picked by the card's category id.
     */
    private void showProviderStartDefaultLayout(SingleItemRowHolder holder,
                                                ProviderCard providerCard) {
        holder.promo_card.setVisibility(View.GONE);
        holder.non_promo_card.setVisibility(View.GONE);
        holder.llImageLayout.setVisibility(View.VISIBLE);
        holder.llImageLayout.findViewById(R.id.itemImageAddText).setVisibility(View.GONE);
        String placeholderName = "placeholder_" + providerCard.getCategoryId();
        // defaulting to a value
        int genericResId = mContext.getResources().getIdentifier
                ("placeholder_generic", "mipmap", mContext.getPackageName());
        int resId = genericResId;
        try {
            String placeholder = String.valueOf(providerCard.getCategoryId());
            String prefix = "placeholder_";
            String packAndModifiedName = prefix + placeholder;
            // The field name is built from the category id, so id 7 gives R.mipmap.placeholder_7,
            // and reading that static int field gives its resource id. A category with no matching
            // field throws NoSuchFieldException, and the generic placeholder is used instead.
            Class resClass = R.mipmap.class;
            Field field = resClass.getField(packAndModifiedName);
            resId = field.getInt(null);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            resId = mContext.getResources().getIdentifier
                    ("placeholder_generic", "mipmap", mContext.getPackageName());
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            resId = mContext.getResources().getIdentifier
                    ("placeholder_generic", "mipmap", mContext.getPackageName());
        }

        // load the image
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Context.getDrawable exists only from Lollipop on; older versions go through
            // Resources.getDrawable.
            Glide.with(mContext).load(mContext.getDrawable(resId)).into(holder.itemImage);
        } else {
            Glide.with(mContext).load(mContext.getResources().getDrawable(resId)).into(holder.itemImage);
        }
    }


    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return (null != itemModels ? itemModels.size() : 0);
    }

    /**
     * Looks up the image view and the three alternative cards once per row. The show methods then
     * find the inner views through these cards on every bind.
     */
    public class SingleItemRowHolder extends RecyclerView.ViewHolder {

        protected ImageView itemImage;
        protected CardView promo_card, non_promo_card, llImageLayout;
        protected TextView tvTitle;

        public SingleItemRowHolder(View view) {
            super(view);
            // itemImage sits inside the image card, and onBindViewHolder sets its click listener
            // again on each bind.
            this.itemImage = (ImageView) view.findViewById(R.id.itemImage);

            this.promo_card = (CardView) view.findViewById(R.id.promo_card);
            this.non_promo_card = (CardView) view.findViewById(R.id.non_promo_card);
            this.llImageLayout = (CardView) view.findViewById(R.id.llImageLayout);

        }

    }

}
