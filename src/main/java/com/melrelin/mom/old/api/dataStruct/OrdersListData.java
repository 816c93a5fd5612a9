/*
 * Models a paged list of orders read from JSON through Gson's @SerializedName bindings, as a tree
 * of non-static nested classes. The root holds a next marker, the order array, a processing
 * pipeline and a status. Each order holds items, prescriptions, payments, a payment link and a
 * delivery location. Every String getter passes its field through
 * StringUtils.emptyIfNullOrNullString, and every object or list getter passes its field to
 * StringUtils.firstNonNull along with a freshly built fallback. Setters store the given reference
 * with no check or copy, and amounts, ids, timestamps and flags stay as text for callers to parse.
 */
package com.melrelin.mom.old.api.dataStruct;

import com.google.gson.annotations.SerializedName;
import com.melrelin.mom.common.StringUtils;

import java.util.ArrayList;

/**
 * Root object of the response. Its nested classes are inner classes, so each instance needs an
 * enclosing instance. The getters below can write new Status() directly because they already run
 * inside an OrdersListData, while code outside must write outer.new Status().
 */
public class OrdersListData {

    /**
     * Bound to the JSON key "next". The raw field is never handed out; getNext always routes it
     * through StringUtils.emptyIfNullOrNullString first.
     */
    @SerializedName("next")
    private String next;

    /**
     * Starts as an empty list, so an object built with new OrdersListData() already holds a list
     * before any JSON is applied. setOrdersList(null) can still clear it, which is why the getter
     * keeps its own fallback.
     */
    @SerializedName("orders")
    private ArrayList<Orders> ordersList = new ArrayList<>();

    /**
     * The field name keeps the snake_case of the JSON key, and the accessor names follow it. The
     * JSON binding comes from the annotation, so renaming the field or its accessors does not
     * change which key is read.
     */
    @SerializedName("processing_pipeline")
    private ProcessingPipeline processing_pipeline;

    @SerializedName("status")
    private Status status;

    /**
     * A caller that tests this result for null must rely on the contract of
     * emptyIfNullOrNullString, since the stored value is always filtered on the way out.
     */
    public String getNext() {
        return StringUtils.emptyIfNullOrNullString(next);
    }

    /**
     * The fallback new ArrayList<>() is an argument, so it is evaluated on every call, even when
     * ordersList is set. Each call therefore allocates a list. The fallback is never assigned back
     * to the field, so anything added to it does not reach this object.
     */
    public ArrayList<Orders> getOrdersList() {
        return StringUtils.firstNonNull(ordersList, new ArrayList<>());
    }

    /**
     * Follows the same pattern as getOrdersList: a new ProcessingPipeline is built on each call as
     * the fallback and is not kept. Setting values on a returned fallback leaves
     * processing_pipeline null; use setProcessing_pipeline to attach one.
     */
    public ProcessingPipeline getProcessing_pipeline() {
        return StringUtils.firstNonNull(processing_pipeline, new ProcessingPipeline());
    }

    /**
     * Builds a new Status on each call as the fallback. Status has no setters, so its code and
     * message come only from deserialization. A Status built here holds two null fields, and its
     * getters filter both.
     */
    public Status getStatus() {
        return StringUtils.firstNonNull(status, new Status());
    }

    /**
     * Stores the value unfiltered. Whatever is set here, null included, still passes through
     * emptyIfNullOrNullString on the way out in getNext.
     */
    public void setNext(String next) {
        this.next = next;
    }

    /**
     * Keeps the caller's list reference itself, so later changes the caller makes to that list
     * show through getOrdersList.
     */
    public void setOrdersList(ArrayList<Orders> ordersList) {
        this.ordersList = ordersList;
    }

    public void setProcessing_pipeline(ProcessingPipeline processing_pipeline) {
        this.processing_pipeline = processing_pipeline;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    /**
     * Carries the response's code and message. It has no setters and no initializers, so its two
     * fields are filled only by reflection during deserialization. An instance built any other way
     * keeps both fields null.
     */
    public class Status {

        @SerializedName("code")
        private String code;

        @SerializedName("message")
        private String message;

        public String getCode() {
            return StringUtils.emptyIfNullOrNullString(code);
        }

        public String getMessage() {
            return StringUtils.emptyIfNullOrNullString(message);
        }
    }

    /**
     * Wraps a single Pipeline under the "pipeline" key. The extra level mirrors the JSON nesting,
     * so removing it would stop the inner object from binding.
     */
    public class ProcessingPipeline {

        @SerializedName("pipeline")
        private Pipeline pipeline;

        /**
         * Uses the same eager fallback as the outer getters. A new Pipeline is allocated on every
         * call and is not stored, so changing a returned fallback never updates this object.
         */
        public Pipeline getPipeline() {
            return StringUtils.firstNonNull(pipeline, new Pipeline());
        }

        public void setPipeline(Pipeline pipeline) {
            this.pipeline = pipeline;
        }

        /**
         * Maps a JSON object keyed by the digit strings "0", "1" and "2" onto named fields. The
         * fields are declared in the order 2, 1, 0, but Gson binds by key, so declaration order
         * has no effect.
         */
        public class Pipeline {

            /**
             * Bound to key "2". For example, {"0":"a","1":"b","2":"c"} yields getProcessing() "a",
             * getDispatched() "b" and getDelivered() "c". Changing a digit in an annotation
             * rebinds that field to a different entry.
             */
            @SerializedName("2")
            private String delivered;

            @SerializedName("1")
            private String dispatched;

            @SerializedName("0")
            private String processing;

            public String getDelivered() {
                return StringUtils.emptyIfNullOrNullString(delivered);
            }

            public String getDispatched() {
                return StringUtils.emptyIfNullOrNullString(dispatched);
            }

            public String getProcessing() {
                return StringUtils.emptyIfNullOrNullString(processing);
            }

            public void setDelivered(String delivered) {
                this.delivered = delivered;
            }

            public void setDispatched(String dispatched) {
                this.dispatched = dispatched;
            }

            public void setProcessing(String processing) {
                this.processing = processing;
            }
        }
    }

    /**
     * One entry of the orders array. Most of its fields are private Strings behind filtering
     * getters. lastCategory and is_order_scheduled are public, so they can also be read and
     * written directly, bypassing the accessors.
     */
    public class Orders {

        @SerializedName("assigned_timestamp")
        private String assigned_timestamp;

        @SerializedName("checkout_timestamp")
        private String checkout_timestamp;

        /**
         * Elements are ItemsList, an inner class of Orders. The list starts empty, but setItemList
         * can replace it with null, which getItemList covers with a new list on each call.
         */
        @SerializedName("items")
        private ArrayList<ItemsList> itemList = new ArrayList<>();

        @SerializedName("completed_timestamp")
        private String completed_timestamp;

        @SerializedName("delivery_location")
        private Delivery_location delivery_location;

        @SerializedName("discount_percentage")
        private String discount_percentage;

        @SerializedName("display_id")
        private String display_id;

        @SerializedName("entry_timestamp")
        private String entry_timestamp;

        @SerializedName("expected_delivery_timestamp")
        private String expected_delivery_timestamp;

        @SerializedName("id")
        private String id;

        @SerializedName("is_price_confirmed")
        private String is_price_confirmed;

        /**
         * Public and initialized to "", unlike its neighbours, so a direct field read on a newly
         * constructed Orders sees "" rather than null. getLastCategory still filters any null
         * later written through the field or the setter.
         */
        @SerializedName("last_category")
        public String lastCategory = "";

        /**
         * Holds an object with type and url parts rather than a bare string. The getter pairs it
         * with a new OnlinePaymentUrl as fallback.
         */
        @SerializedName("online_payment_url")
        private OnlinePaymentUrl online_payment_url;

        @SerializedName("paid_via")
        private String paid_via;


        @SerializedName("payments")
        private ArrayList<PaymentsList> paymentsList = new ArrayList<>();

        @SerializedName("pipeline_position")
        private String pipeline_position;

        @SerializedName("prescriptions")
        private ArrayList<PrescriptionsList> prescriptionsList = new ArrayList<>();

        @SerializedName("reached_timestamp")
        private String reached_timestamp;

        @SerializedName("round_off")
        private String round_off;

        @SerializedName("show_delivery_time")
        private String show_delivery_time;

        @SerializedName("status_id")
        private String status_id;

        @SerializedName("tax_percentage")
        private String tax_percentage;

        /**
         * The money totals, from total_amount through total_tax, are all kept as strings. Any
         * arithmetic on them needs parsing by the caller, and no total is checked against the
         * items here.
         */
        @SerializedName("total_amount")
        private String total_amount;

        @SerializedName("total_discount")
        private String total_discount;

        @SerializedName("total_mrp")
        private String total_mrp;

        @SerializedName("total_payable_amount")
        private String total_payable_amount;

        @SerializedName("total_tax")
        private String total_tax;

        @SerializedName("url")
        private String url;

        @SerializedName("user_id")
        private String user_id;

        @SerializedName("wallet_credits")
        private String wallet_credits;

        /**
         * A primitive boolean, so a fresh instance starts at false and there is no null case. It
         * has no getter and is read straight from the field.
         */
        @SerializedName("is_order_scheduled")
        public boolean is_order_scheduled;

        /**
         * Timestamps are held as strings with no parsing here. The getter hands back the filtered
         * text and leaves format and time zone to callers.
         */
        public String getAssigned_timestamp() {
            return StringUtils.emptyIfNullOrNullString(assigned_timestamp);
        }

        public String getCheckout_timestamp() {
            return StringUtils.emptyIfNullOrNullString(checkout_timestamp);
        }

        public String getCompleted_timestamp() {
            return StringUtils.emptyIfNullOrNullString(completed_timestamp);
        }

        /**
         * The fallback Delivery_location is allocated on each call, and its fields start null.
         * Chained reads such as getDelivery_location().getAddress() therefore still go through
         * emptyIfNullOrNullString on that fallback.
         */
        public Delivery_location getDelivery_location() {
            return StringUtils.firstNonNull(delivery_location, new Delivery_location());
        }

        public String getDiscount_percentage() {
            return StringUtils.emptyIfNullOrNullString(discount_percentage);
        }

        public String getDisplay_id() {
            return StringUtils.emptyIfNullOrNullString(display_id);
        }

        public String getEntry_timestamp() {
            return StringUtils.emptyIfNullOrNullString(entry_timestamp);
        }

        public String getExpected_delivery_timestamp() {
            return StringUtils.emptyIfNullOrNullString(expected_delivery_timestamp);
        }

        public String getId() {
            return StringUtils.emptyIfNullOrNullString(id);
        }

        public String getIs_price_confirmed() {
            return StringUtils.emptyIfNullOrNullString(is_price_confirmed);
        }

        /**
         * The field is named itemList while the JSON key is "items". The binding comes from the
         * annotation, so accessor names do not need to match the key.
         */
        public ArrayList<ItemsList> getItemList() {
            return StringUtils.firstNonNull(itemList, new ArrayList<>());
        }

        /**
         * Reads a public field that code may already have changed directly, but the same filter
         * applies on the way out as for the private fields.
         */
        public String getLastCategory() {
            return StringUtils.emptyIfNullOrNullString(lastCategory);
        }

        public OnlinePaymentUrl getOnline_payment_url() {
            return StringUtils.firstNonNull(online_payment_url, new OnlinePaymentUrl());
        }

        public String getPaid_via() {
            return StringUtils.emptyIfNullOrNullString(paid_via);
        }

        public ArrayList<PaymentsList> getPaymentsList() {
            return StringUtils.firstNonNull(paymentsList, new ArrayList<>());
        }

        public String getPipeline_position() {
            return StringUtils.emptyIfNullOrNullString(pipeline_position);
        }

        public ArrayList<PrescriptionsList> getPrescriptionsList() {
            return StringUtils.firstNonNull(prescriptionsList, new ArrayList<>());
        }

        public String getReached_timestamp() {
            return StringUtils.emptyIfNullOrNullString(reached_timestamp);
        }

        public String getRound_off() {
            return StringUtils.emptyIfNullOrNullString(round_off);
        }

        public String getShow_delivery_time() {
            return StringUtils.emptyIfNullOrNullString(show_delivery_time);
        }

        public String getStatus_id() {
            return StringUtils.emptyIfNullOrNullString(status_id);
        }

        public String getTax_percentage() {
            return StringUtils.emptyIfNullOrNullString(tax_percentage);
        }

        public String getTotal_amount() {
            return StringUtils.emptyIfNullOrNullString(total_amount);
        }

        public String getTotal_discount() {
            return StringUtils.emptyIfNullOrNullString(total_discount);
        }

        public String getTotal_mrp() {
            return StringUtils.emptyIfNullOrNullString(total_mrp);
        }

        public String getTotal_payable_amount() {
            return StringUtils.emptyIfNullOrNullString(total_payable_amount);
        }

        public String getTotal_tax() {
            return StringUtils.emptyIfNullOrNullString(total_tax);
        }

        public String getUrl() {
            return StringUtils.emptyIfNullOrNullString(url);
        }

        public String getUser_id() {
            return StringUtils.emptyIfNullOrNullString(user_id);
        }

        public String getWallet_credits() {
            return StringUtils.emptyIfNullOrNullString(wallet_credits);
        }

        /**
         * Setters in this class take the raw value without trimming or validation. Whatever is set
         * comes back only through the matching getter's filter.
         */
        public void setAssigned_timestamp(String assigned_timestamp) {
            this.assigned_timestamp = assigned_timestamp;
        }

        public void setCheckout_timestamp(String checkout_timestamp) {
            this.checkout_timestamp = checkout_timestamp;
        }

        public void setCompleted_timestamp(String completed_timestamp) {
            this.completed_timestamp = completed_timestamp;
        }

        public void setDelivery_location(Delivery_location delivery_location) {
            this.delivery_location = delivery_location;
        }

        public void setDiscount_percentage(String discount_percentage) {
            this.discount_percentage = discount_percentage;
        }

        public void setDisplay_id(String display_id) {
            this.display_id = display_id;
        }

        public void setEntry_timestamp(String entry_timestamp) {
            this.entry_timestamp = entry_timestamp;
        }

        public void setExpected_delivery_timestamp(String expected_delivery_timestamp) {
            this.expected_delivery_timestamp = expected_delivery_timestamp;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIs_price_confirmed(String is_price_confirmed) {
            this.is_price_confirmed = is_price_confirmed;
        }

        /**
         * Stores the given list reference, replacing the initial empty list. Passing null leaves
         * getItemList to fall back to a new ArrayList on each call.
         */
        public void setItemList(ArrayList<ItemsList> itemList) {
            this.itemList = itemList;
        }

        public void setLastCategory(String lastCategory) {
            this.lastCategory = lastCategory;
        }

        public void setOnline_payment_url(OnlinePaymentUrl online_payment_url) {
            this.online_payment_url = online_payment_url;
        }

        public void setPaid_via(String paid_via) {
            this.paid_via = paid_via;
        }

        public void setPaymentsList(ArrayList<PaymentsList> paymentsList) {
            this.paymentsList = paymentsList;
        }

        public void setPipeline_position(String pipeline_position) {
            this.pipeline_position = pipeline_position;
        }

        public void setPrescriptionsList(ArrayList<PrescriptionsList> prescriptionsList) {
            this.prescriptionsList = prescriptionsList;
        }

        public void setReached_timestamp(String reached_timestamp) {
            this.reached_timestamp = reached_timestamp;
        }

        public void setRound_off(String round_off) {
            this.round_off = round_off;
        }

        public void setShow_delivery_time(String show_delivery_time) {
            this.show_delivery_time = show_delivery_time;
        }

        public void setStatus_id(String status_id) {
            this.status_id = status_id;
        }

        public void setTax_percentage(String tax_percentage) {
            this.tax_percentage = tax_percentage;
        }

        public void setTotal_amount(String total_amount) {
            this.total_amount = total_amount;
        }

        public void setTotal_discount(String total_discount) {
            this.total_discount = total_discount;
        }

        public void setTotal_mrp(String total_mrp) {
            this.total_mrp = total_mrp;
        }

        public void setTotal_payable_amount(String total_payable_amount) {
            this.total_payable_amount = total_payable_amount;
        }

        public void setTotal_tax(String total_tax) {
            this.total_tax = total_tax;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setWallet_credits(String wallet_credits) {
            this.wallet_credits = wallet_credits;
        }

        /**
         * One line of an order. Two of its nine fields, medicine and packet_type_display_info, are
         * nested objects with object fallbacks in their getters. The other seven are strings
         * filtered by emptyIfNullOrNullString.
         */
        public class ItemsList {

            @SerializedName("doctor_id")
            private String doctor_id;

            @SerializedName("id")
            private String id;

            /**
             * There are three price fields: the item's own mrp, Medicine's mrp and the prices in
             * its allowed quantity types. Each is read from its own JSON key, so they can differ,
             * and none is derived from another here.
             */
            @SerializedName("medicine")
            private Medicine medicine;

            @SerializedName("mrp")
            private String mrp;

            @SerializedName("normalized_quantity")
            private String normalized_quantity;

            @SerializedName("order_id")
            private String order_id;

            @SerializedName("packet_type_display_info")
            private PacketTypeDisplayInfo packet_type_display_info;

            /**
             * quantity and normalized_quantity are two independent strings; this class does no
             * conversion between them.
             */
            @SerializedName("quantity")
            private String quantity;

            @SerializedName("tax")
            private String tax;

            public String getDoctor_id() {
                return StringUtils.emptyIfNullOrNullString(doctor_id);
            }

            public String getId() {
                return StringUtils.emptyIfNullOrNullString(id);
            }

            /**
             * Medicine is an inner class of ItemsList, so the fallback built here takes this item
             * as its enclosing instance.
             */
            public Medicine getMedicine() {
                return StringUtils.firstNonNull(medicine, new Medicine());
            }

            public String getMrp() {
                return StringUtils.emptyIfNullOrNullString(mrp);
            }

            public String getNormalized_quantity() {
                return StringUtils.emptyIfNullOrNullString(normalized_quantity);
            }

            public String getOrder_id() {
                return StringUtils.emptyIfNullOrNullString(order_id);
            }

            public PacketTypeDisplayInfo getPacket_type_display_info() {
                return StringUtils.firstNonNull(packet_type_display_info, new PacketTypeDisplayInfo());
            }

            public String getQuantity() {
                return StringUtils.emptyIfNullOrNullString(quantity);
            }

            public String getTax() {
                return StringUtils.emptyIfNullOrNullString(tax);
            }

            public void setDoctor_id(String doctor_id) {
                this.doctor_id = doctor_id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setMedicine(Medicine medicine) {
                this.medicine = medicine;
            }

            public void setMrp(String mrp) {
                this.mrp = mrp;
            }

            public void setNormalized_quantity(String normalized_quantity) {
                this.normalized_quantity = normalized_quantity;
            }

            public void setOrder_id(String order_id) {
                this.order_id = order_id;
            }

            public void setPacket_type_display_info(PacketTypeDisplayInfo packet_type_display_info) {
                this.packet_type_display_info = packet_type_display_info;
            }

            public void setQuantity(String quantity) {
                this.quantity = quantity;
            }

            public void setTax(String tax) {
                this.tax = tax;
            }

            /**
             * Product details for an item. Text fields are filtered, and the one list,
             * allowed_quantity_types_list, gets a new ArrayList fallback on each call.
             */
            public class Medicine {

                @SerializedName("dosage_form_label")
                private String dosage_form_label;

                @SerializedName("expiry_timestamp")
                private String expiry_timestamp;

                @SerializedName("formatted_name")
                private String formatted_name;

                @SerializedName("id")
                private String id;

                @SerializedName("manufacturer_name")
                private String manufacturer_name;

                @SerializedName("mrp")
                private String mrp;

                @SerializedName("name")
                private String name;

                @SerializedName("packing_info")
                private String packing_info;

                @SerializedName("packing_quantity")
                private String packing_quantity;

                /**
                 * The Java name differs from the JSON key "allowed_quantity_types". Because the
                 * annotation makes the binding, the field can be renamed without affecting
                 * parsing.
                 */
                @SerializedName("allowed_quantity_types")
                private ArrayList<AllowedQuantityTypesList> allowed_quantity_types_list = new ArrayList<>();

                public ArrayList<AllowedQuantityTypesList> getAllowed_quantity_types_list() {
                    return StringUtils.firstNonNull(allowed_quantity_types_list, new ArrayList<>());
                }

                public String getDosage_form_label() {
                    return StringUtils.emptyIfNullOrNullString(dosage_form_label);
                }

                public String getExpiry_timestamp() {
                    return StringUtils.emptyIfNullOrNullString(expiry_timestamp);
                }

                public String getFormatted_name() {
                    return StringUtils.emptyIfNullOrNullString(formatted_name);
                }

                public String getId() {
                    return StringUtils.emptyIfNullOrNullString(id);
                }

                public String getManufacturer_name() {
                    return StringUtils.emptyIfNullOrNullString(manufacturer_name);
                }

                public String getMrp() {
                    return StringUtils.emptyIfNullOrNullString(mrp);
                }

                public String getName() {
                    return StringUtils.emptyIfNullOrNullString(name);
                }

                public String getPacking_info() {
                    return StringUtils.emptyIfNullOrNullString(packing_info);
                }

                public String getPacking_quantity() {
                    return StringUtils.emptyIfNullOrNullString(packing_quantity);
                }

                public void setAllowed_quantity_types_list(ArrayList<AllowedQuantityTypesList> allowed_quantity_types_list) {
                    this.allowed_quantity_types_list = allowed_quantity_types_list;
                }

                public void setDosage_form_label(String dosage_form_label) {
                    this.dosage_form_label = dosage_form_label;
                }

                public void setExpiry_timestamp(String expiry_timestamp) {
                    this.expiry_timestamp = expiry_timestamp;
                }

                public void setFormatted_name(String formatted_name) {
                    this.formatted_name = formatted_name;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public void setManufacturer_name(String manufacturer_name) {
                    this.manufacturer_name = manufacturer_name;
                }

                public void setMrp(String mrp) {
                    this.mrp = mrp;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setPacking_info(String packing_info) {
                    this.packing_info = packing_info;
                }

                public void setPacking_quantity(String packing_quantity) {
                    this.packing_quantity = packing_quantity;
                }

                /**
                 * One purchasable quantity type of a medicine, with a label, a full label, a list
                 * price and a discounted price. discount is the only numeric field, so it cannot
                 * come back as an empty string the way the others can.
                 */
                public class AllowedQuantityTypesList {

                    /**
                     * Declared as int, so unlike the other fields it is not text. A fresh instance
                     * holds 0, and the getter applies no filter.
                     */
                    @SerializedName("discount")
                    private int discount;

                    @SerializedName("label")
                    private String label;

                    @SerializedName("label_formatted_full")
                    private String label_formatted_full;

                    /**
                     * The JSON key is "mrp", but the field and its accessors are called price;
                     * likewise, "mrp_discounted" maps to price_discounted. A search for mrp will
                     * not find these getters by name.
                     */
                    @SerializedName("mrp")
                    private String price;

                    @SerializedName("mrp_discounted")
                    private String price_discounted;

                    /**
                     * Returns the primitive directly, with no null case and no filter. A value of
                     * 0 therefore cannot be told apart from one that was never set.
                     */
                    public int getDiscount() {
                        return discount;
                    }

                    public String getLabel() {
                        return StringUtils.emptyIfNullOrNullString(label);
                    }

                    public String getLabel_formatted_full() {
                        return StringUtils.emptyIfNullOrNullString(label_formatted_full);
                    }

                    public String getPrice() {
                        return StringUtils.emptyIfNullOrNullString(price);
                    }

                    public String getPrice_discounted() {
                        return StringUtils.emptyIfNullOrNullString(price_discounted);
                    }

                    public void setDiscount(int discount) {
                        this.discount = discount;
                    }

                    public void setLabel(String label) {
                        this.label = label;
                    }

                    public void setLabel_formatted_full(String label_formatted_full) {
                        this.label_formatted_full = label_formatted_full;
                    }

                    public void setPrice(String price) {
                        this.price = price;
                    }

                    public void setPrice_discounted(String price_discounted) {
                        this.price_discounted = price_discounted;
                    }
                }
            }

            /**
             * Holds how an item's quantity type is shown: a type string and an index, both kept as
             * text. Any numeric use of the index needs parsing by the caller.
             */
            public class PacketTypeDisplayInfo {

                @SerializedName("show_quantity_type")
                private String show_quantity_type;

                @SerializedName("show_quantity_type_index")
                private String show_quantity_type_index;

                public String getShow_quantity_type() {
                    return StringUtils.emptyIfNullOrNullString(show_quantity_type);
                }

                public String getShow_quantity_type_index() {
                    return StringUtils.emptyIfNullOrNullString(show_quantity_type_index);
                }

                public void setShow_quantity_type(String show_quantity_type) {
                    this.show_quantity_type = show_quantity_type;
                }

                public void setShow_quantity_type_index(String show_quantity_type_index) {
                    this.show_quantity_type_index = show_quantity_type_index;
                }
            }
        }

        /**
         * A prescription attached to an order, with an image link, its order id and a Data block
         * holding dosage rows.
         */
        public class PrescriptionsList {

            /**
             * The "data" key holds an object that in turn holds the "dosage" array. A fallback
             * Data built by getData starts with the empty dosage list from its own initializer.
             */
            @SerializedName("data")
            private Data data;

            @SerializedName("id")
            private String id;

            @SerializedName("image_url")
            private String image_url;

            @SerializedName("order_id")
            private String order_id;

            public Data getData() {
                return StringUtils.firstNonNull(data, new Data());
            }

            public String getId() {
                return StringUtils.emptyIfNullOrNullString(id);
            }

            public String getImage_url() {
                return StringUtils.emptyIfNullOrNullString(image_url);
            }

            public String getOrder_id() {
                return StringUtils.emptyIfNullOrNullString(order_id);
            }

            public void setData(Data data) {
                this.data = data;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setImage_url(String image_url) {
                this.image_url = image_url;
            }

            public void setOrder_id(String order_id) {
                this.order_id = order_id;
            }

            /**
             * Wraps the dosage array so the Java types follow the JSON nesting of data.dosage.
             */
            public class Data {

                @SerializedName("dosage")
                private ArrayList<DosageList> dosageList = new ArrayList<>();

                public ArrayList<DosageList> getDosageList() {
                    return StringUtils.firstNonNull(dosageList, new ArrayList<>());
                }

                public void setDosageList(ArrayList<DosageList> dosageList) {
                    this.dosageList = dosageList;
                }

                /**
                 * One dosage row, with twelve string fields. Each meal has three fields: the meal
                 * itself, its quantity and a before_ field. No relation among them is enforced
                 * here.
                 */
                public class DosageList {

                    @SerializedName("before_breakfast")
                    private String before_breakfast;

                    @SerializedName("before_dinner")
                    private String before_dinner;

                    @SerializedName("before_lunch")
                    private String before_lunch;

                    @SerializedName("breakfast")
                    private String breakfast;

                    @SerializedName("breakfast_quantity")
                    private String breakfast_quantity;

                    @SerializedName("dinner")
                    private String dinner;

                    @SerializedName("dinner_quantity")
                    private String dinner_quantity;

                    /**
                     * Stands apart from the meal fields. It is kept as text and is not parsed into
                     * any time unit.
                     */
                    @SerializedName("duration")
                    private String duration;

                    @SerializedName("id")
                    private String id;

                    @SerializedName("lunch")
                    private String lunch;

                    @SerializedName("lunch_quantity")
                    private String lunch_quantity;

                    /**
                     * Names the medicine by text only. This row holds no reference to an ItemsList
                     * or Medicine object.
                     */
                    @SerializedName("medicine_name")
                    private String medicine_name;

                    public String getBefore_breakfast() {
                        return StringUtils.emptyIfNullOrNullString(before_breakfast);
                    }

                    public String getBefore_dinner() {
                        return StringUtils.emptyIfNullOrNullString(before_dinner);
                    }

                    public String getBefore_lunch() {
                        return StringUtils.emptyIfNullOrNullString(before_lunch);
                    }

                    public String getBreakfast() {
                        return StringUtils.emptyIfNullOrNullString(breakfast);
                    }

                    public String getBreakfast_quantity() {
                        return StringUtils.emptyIfNullOrNullString(breakfast_quantity);
                    }

                    public String getDinner() {
                        return StringUtils.emptyIfNullOrNullString(dinner);
                    }

                    public String getDinner_quantity() {
                        return StringUtils.emptyIfNullOrNullString(dinner_quantity);
                    }

                    public String getDuration() {
                        return StringUtils.emptyIfNullOrNullString(duration);
                    }

                    public String getId() {
                        return StringUtils.emptyIfNullOrNullString(id);
                    }

                    public String getLunch() {
                        return StringUtils.emptyIfNullOrNullString(lunch);
                    }

                    public String getLunch_quantity() {
                        return StringUtils.emptyIfNullOrNullString(lunch_quantity);
                    }

                    public String getMedicine_name() {
                        return StringUtils.emptyIfNullOrNullString(medicine_name);
                    }

                    public void setBefore_breakfast(String before_breakfast) {
                        this.before_breakfast = before_breakfast;
                    }

                    public void setBefore_dinner(String before_dinner) {
                        this.before_dinner = before_dinner;
                    }

                    public void setBefore_lunch(String before_lunch) {
                        this.before_lunch = before_lunch;
                    }

                    public void setBreakfast(String breakfast) {
                        this.breakfast = breakfast;
                    }

                    public void setBreakfast_quantity(String breakfast_quantity) {
                        this.breakfast_quantity = breakfast_quantity;
                    }

                    public void setDinner(String dinner) {
                        this.dinner = dinner;
                    }

                    public void setDinner_quantity(String dinner_quantity) {
                        this.dinner_quantity = dinner_quantity;
                    }

                    public void setDuration(String duration) {
                        this.duration = duration;
                    }

                    public void setId(String id) {
                        this.id = id;
                    }

                    public void setLunch(String lunch) {
                        this.lunch = lunch;
                    }

                    public void setLunch_quantity(String lunch_quantity) {
                        this.lunch_quantity = lunch_quantity;
                    }

                    public void setMedicine_name(String medicine_name) {
                        this.medicine_name = medicine_name;
                    }
                }
            }
        }

        public class PaymentsList {

        }

        /**
         * Type and url of an order's online payment link, both filtered strings. The fallback from
         * getOnline_payment_url has null fields that go through the same filter.
         */
        public class OnlinePaymentUrl {

            @SerializedName("type")
            private String type;

            @SerializedName("url")
            private String url;

            public String getType() {
                return StringUtils.emptyIfNullOrNullString(type);
            }

            public String getUrl() {
                return StringUtils.emptyIfNullOrNullString(url);
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        /**
         * Address record for an order. is_default is kept as a string, not a boolean, so callers
         * compare its text rather than test a flag.
         */
        public class Delivery_location {

            @SerializedName("address")
            private String address;

            @SerializedName("id")
            private String id;

            @SerializedName("is_default")
            private String is_default;

            @SerializedName("label")
            private String label;

            public String getAddress() {
                return StringUtils.emptyIfNullOrNullString(address);
            }

            public String getId() {
                return StringUtils.emptyIfNullOrNullString(id);
            }

            /**
             * Returns the filtered text with no conversion to boolean. Any comparison against a
             * literal must match exactly what the JSON sends.
             */
            public String getIs_default() {
                return StringUtils.emptyIfNullOrNullString(is_default);
            }

            public String getLabel() {
                return StringUtils.emptyIfNullOrNullString(label);
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setIs_default(String is_default) {
                this.is_default = is_default;
            }

            public void setLabel(String label) {
                this.label = label;
            }
        }
    }

}
